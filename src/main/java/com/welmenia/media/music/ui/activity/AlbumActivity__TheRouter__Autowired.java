package com.welmenia.media.music.ui.activity;

public class AlbumActivity__TheRouter__Autowired {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static void autowiredInject(com.welmenia.media.music.ui.activity.AlbumActivity targetObject) {
        for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
            Object parseObject;
            parseObject = parser.parse("java.lang.String", targetObject, new com.therouter.router.AutowiredItem("java.lang.String", "id", 0, "", "com.welmenia.media.music.ui.activity.AlbumActivity", "id", false, "No desc."));
            if (parseObject != null) {
                targetObject.id = (java.lang.String) parseObject;
            }
        }
    }
}
