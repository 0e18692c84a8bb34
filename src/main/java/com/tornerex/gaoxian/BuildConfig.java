package com.tornerex.gaoxian;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tornerex.gaoxian";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 226;
  public static final String VERSION_NAME = "3.0.1";
  public static final String TENANT_ID = "ZzE1MjU=";
}
