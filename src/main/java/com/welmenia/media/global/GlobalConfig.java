package com.welmenia.media.global;

import android.util.Base64;

import com.blankj.utilcode.util.Utils;
import com.tornerex.gaoxian.BuildConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The backend's addresses and the tenant. The addresses come from assets/server.properties
 * (server.host, server.port; the SERVER_PORT environment variable overrides the port). The tenant
 * starts as BuildConfig.TENANT_ID, in the protocol's base64 form; static addresses use it decoded.
 */
public final class GlobalConfig {

    public static final GlobalConfig instance = new GlobalConfig();

    private String baseUrl;
    private String tenant = BuildConfig.TENANT_ID;

    private GlobalConfig() {
    }

    public synchronized String getBaseUrl() {
        if (baseUrl == null) {
            Properties properties = new Properties();
            try (InputStream in = Utils.getApp().getAssets().open("server.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("assets/server.properties", e);
            }
            String port = System.getenv("SERVER_PORT");
            if (port == null || port.isEmpty()) {
                port = properties.getProperty("server.port");
            }
            baseUrl = "http://" + properties.getProperty("server.host") + ":" + port + "/";
        }
        return baseUrl;
    }

    /** Static files (share config, album lists) are served under the same address. */
    public String getBaseStaticUrl() {
        return getBaseUrl();
    }

    public String getTenant() {
        return tenant;
    }

    /** The tenant switched to (SwitchTenantHelper); see tenantStatus(). */
    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getTenantDecode() {
        return new String(Base64.decode(tenant, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
