/*
 * Fills ColumnFragment's isImmersion, isTopSearch and jumpId from its route parameters by asking
 * each registered TheRouter parser for every field in turn. autowiredInject in style.base finds
 * this class by name and calls it reflectively.
 */
package com.welmenia.media.news.ui.main;

public class ColumnFragment__TheRouter__Autowired {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static void autowiredInject(com.welmenia.media.news.ui.main.ColumnFragment targetObject) {
        // A field is written only when a parser returns non-null, so a missing parameter keeps the
        // field's current value. When several parsers answer, the last one in the list wins.
        for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
            Object parseObject;
            parseObject = parser.parse("boolean", targetObject, new com.therouter.router.AutowiredItem("boolean", "isImmersion", 0, "", "com.welmenia.media.news.ui.main.ColumnFragment", "isImmersion", false, "No desc."));
            if (parseObject != null) {
                targetObject.isImmersion = (java.lang.Boolean) parseObject;
            }
            parseObject = parser.parse("boolean", targetObject, new com.therouter.router.AutowiredItem("boolean", "isTopSearch", 0, "", "com.welmenia.media.news.ui.main.ColumnFragment", "isTopSearch", false, "No desc."));
            if (parseObject != null) {
                targetObject.isTopSearch = (java.lang.Boolean) parseObject;
            }
            parseObject = parser.parse("java.lang.String", targetObject, new com.therouter.router.AutowiredItem("java.lang.String", "jumpId", 0, "", "com.welmenia.media.news.ui.main.ColumnFragment", "jumpId", false, "No desc."));
            if (parseObject != null) {
                targetObject.jumpId = (java.lang.String) parseObject;
            }
        }
    }
}
