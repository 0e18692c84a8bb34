/*
 * Fills the activity's mJumpId field from the "jumpId" value by offering it, as a String, to every
 * AutowiredParser that TheRouter has registered.
 */
package com.welmenia.media.video.ui.activity;

public class VideoDetailTikTokActivity__TheRouter__Autowired {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static void autowiredInject(com.welmenia.media.video.ui.activity.VideoDetailTikTokActivity targetObject) {
        for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
            Object parseObject;
            parseObject = parser.parse("java.lang.String", targetObject, new com.therouter.router.AutowiredItem("java.lang.String", "jumpId", 0, "", "com.welmenia.media.video.ui.activity.VideoDetailTikTokActivity", "mJumpId", false, "No desc."));
            // A null result leaves the field unchanged, while each non-null result overwrites it,
            // so the last parser that returns a value decides mJumpId.
            if (parseObject != null) {
                targetObject.mJumpId = (java.lang.String) parseObject;
            }
        }
    }
}
