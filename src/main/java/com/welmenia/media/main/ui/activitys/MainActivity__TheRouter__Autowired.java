/*
 * Fills a MainActivity's route parameters from TheRouter's registered parsers. Each parser in the
 * list is asked in turn for every field, by its type name and key. A non-null result is written to
 * the field, so a later parser's value overwrites an earlier one. A field that no parser answers
 * keeps the value it had.
 */
package com.welmenia.media.main.ui.activitys;

public class MainActivity__TheRouter__Autowired {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static void autowiredInject(com.welmenia.media.main.ui.activitys.MainActivity targetObject) {
        for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
            Object parseObject;
            // The item carries the key, the field name and the target class; here the key and the
            // field name are the same.
            parseObject = parser.parse("boolean", targetObject, new com.therouter.router.AutowiredItem("boolean", "isAssignIndex", 0, "", "com.welmenia.media.main.ui.activitys.MainActivity", "isAssignIndex", false, "No desc."));
            if (parseObject != null) {
                // The result is cast to the declared type, so a parser that returns another type
                // throws ClassCastException.
                targetObject.isAssignIndex = (java.lang.Boolean) parseObject;
            }
            parseObject = parser.parse("java.lang.String", targetObject, new com.therouter.router.AutowiredItem("java.lang.String", "jumpId", 0, "", "com.welmenia.media.main.ui.activitys.MainActivity", "jumpId", false, "No desc."));
            if (parseObject != null) {
                targetObject.jumpId = (java.lang.String) parseObject;
            }
            parseObject = parser.parse("java.lang.String", targetObject, new com.therouter.router.AutowiredItem("java.lang.String", "jumpContentType", 0, "", "com.welmenia.media.main.ui.activitys.MainActivity", "jumpContentType", false, "No desc."));
            if (parseObject != null) {
                targetObject.jumpContentType = (java.lang.String) parseObject;
            }
            parseObject = parser.parse("boolean", targetObject, new com.therouter.router.AutowiredItem("boolean", "bottomIdChangeEnter", 0, "", "com.welmenia.media.main.ui.activitys.MainActivity", "bottomIdChangeEnter", false, "No desc."));
            if (parseObject != null) {
                targetObject.bottomIdChangeEnter = (java.lang.Boolean) parseObject;
            }
        }
    }
}
