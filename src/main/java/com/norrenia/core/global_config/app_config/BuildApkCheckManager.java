/*
 * Answers per-build feature questions through static boolean checks. Most compare the build
 * constant captured once in apk against a fixed set of BuildApk values, so a build gets a feature
 * only while its constant is listed. One check instead reads the server session settings at call
 * time, and a few return a fixed value for every build.
 */
package com.norrenia.core.global_config.app_config;

import com.norrenia.core.global_config.api_config.AppApiManager;

public class BuildApkCheckManager {

    /**
     * Read from AppBuildManager once, when this class is initialized, and never re-read, so every
     * check answers for the build seen at that moment.
     */
    private static BuildApk apk = AppBuildManager.getInstance().getBuildApk();

    /**
     *视频直播摇一摇效果
     */
    public static boolean checkTvPlay(){
        // Constants are enums, so == compares identity; a build missing from this list gets false.
        return apk == BuildApk.LIANGDU ||  apk == BuildApk.DAZHOU || apk == BuildApk.YINGSHAN || apk == BuildApk.ZHEGNZHOU || apk == BuildApk.LIANGSHAN;
    }

    /**
     *cms视频列表中 进入详情后悬浮View 是否展示
     */
    public static boolean checkCmsVideoSuspend() {
        return apk == BuildApk.YAAN || apk == BuildApk.SHIMIAN || apk == BuildApk.YUCHENG || apk == BuildApk.MINGSHAN
                || apk == BuildApk.TIANQUAN || apk == BuildApk.LUSHAN || apk == BuildApk.BAOXING;
    }

    /**
     *个人主页相关配制 icon 和背景
     */
    public static boolean checkIsShowPersonalStyle() {
        return apk == BuildApk.LINYI;
    }


    /**
     *分类 二级 icon 相关配制
     */
    public static boolean checkChildMenuShowBg() {
        return apk == BuildApk.LUZHOU || apk == BuildApk.DAZHOU;
    }

    /**
     *新闻详情中 天气数据
     */

    public static boolean checkShowWeather() {
        return apk == BuildApk.LIANGDU || apk == BuildApk.HONGHE || apk == BuildApk.LIZHOU|| apk == BuildApk.DANBA
                || apk == BuildApk.PENGSHAN;
    }

    /**
     *个人主页中 用户中心积分
     */
    public static boolean checkShowUserScore() {
        return BuildApk.SHIMIAN == apk || BuildApk.YUCHENG == apk
                || BuildApk.JIAJIANG == apk || BuildApk.GYTV == apk;
    }
    /**
     *状态栏字体颜色配制
     */

    public static boolean checkStatuBarTextColor() {
        return apk == BuildApk.LUXIAN|| apk == BuildApk.LUZHOU || apk == BuildApk.KANGDING || apk == BuildApk.LUHUO
                || apk == BuildApk.BANNA || apk == BuildApk.PENGSHAN|| apk == BuildApk.YAJIANG || apk == BuildApk.YINGSHAN || apk == BuildApk.LASA
                || apk == BuildApk.WENSHAN;
    }

    /**
     * Kept apart from checkStatuBarTextColor: only YUCHENG is true here, and YUCHENG is not in
     * that list, so no build is true for both.
     */
    public static boolean checkGrayThemeStatuBarTextColor() {
        return apk == BuildApk.YUCHENG;
    }

    /**
     *是否积分或金币模式
     */

    public static boolean checkIntegralOrCoin() {
        return apk == BuildApk.DAZHOU || apk == BuildApk.YINGSHAN;
    }
    /**
     *是否隐藏 微博登录和分享功能
     */

    public static boolean hideWeiBoLoginAndShare() {
        // The longest list; adding a build to hide both features means appending another
        // comparison here.
        return apk == BuildApk.LUZHOU || apk == BuildApk.LUSHAN || apk == BuildApk.PENGSHAN || apk == BuildApk.SEDA || apk == BuildApk.DAOFU || apk == BuildApk.DANBA || apk == BuildApk.XIANGCHENG
                || apk == BuildApk.JIULONG || apk == BuildApk.DEGE || apk == BuildApk.BAIYU|| apk == BuildApk.DERONG || apk == BuildApk.DAOCHENG || apk == BuildApk.BATANG|| apk == BuildApk.LUHUO
                || apk == BuildApk.SHIQU  || apk == BuildApk.GANZIXIAN || apk == BuildApk.GANZCMS || apk == BuildApk.LUDING
                || apk == BuildApk.WANGCANG  || apk == BuildApk.SHIMIAN || apk == BuildApk.LCTV|| apk == BuildApk.LIANGDU|| apk == BuildApk.MINGSHAN
                 || apk == BuildApk.HANYUAN|| apk == BuildApk.GAOXIAN || apk == BuildApk.PINGSHAN|| apk == BuildApk.XINGWEN|| apk == BuildApk.CUIPING|| apk == BuildApk.QIANNAN|| apk == BuildApk.BUTUO || apk==BuildApk.WUTONGQIAO || apk==BuildApk.CUONA;
    }

    /**
     *个人主页中 用户签到中心
     */

    public static boolean checkCoinCenter() {
        return apk == BuildApk.DAZHOU || apk == BuildApk.LIZHOU || apk == BuildApk.GANZCMS
                || apk == BuildApk.LUZHOU || apk == BuildApk.LCTV || apk == BuildApk.BAVIEW;
    }

    /**
     *是否使用凉山正声样式
     */

    public static boolean checkLiangShanZhengShengStyle() {
     return apk == BuildApk.LIANGSHAN || apk == BuildApk.LIZHOU || apk == BuildApk.MUCHUAN;
    }

    /**
     *主页搜索
     */

    public static boolean hideServiceMainSearchBar() {
        return apk == BuildApk.LUZHOU || apk == BuildApk.LUXIAN || apk == BuildApk.YINGSHAN || apk == BuildApk.LINYI;
    }

    /**
     *语音搜索功能是否支持
     */

    public static boolean supportVoiceSearchFunction() {
        return apk == BuildApk.GANZCMS;
    }

    /**
     *各区县加语音播报功能
     */

    public static boolean supportDistrictsVoiceBroadcastFunction() {
        return apk == BuildApk.GANZCMS || apk == BuildApk.LUZHOU || apk == BuildApk.QUJING|| apk == BuildApk.BAIYU|| apk == BuildApk.YIBIN|| apk == BuildApk.LINCANG|| apk == BuildApk.TMS;
    }

    /**
     *全局开启语音播报功能
     */

    public static boolean supportGlobalVoiceBroadcastFunction() {
        // Unlike the other checks this reads the current session on every call, so its answer
        // follows the settings loaded for the active server. Each null test comes before the next
        // call, and the type is checked for null before == 1 unboxes it; any missing part gives
        // false.
        return AppApiManager.getInstance().getmSession() != null
                && AppApiManager.getInstance().getmSession().getSettingsModel() != null
                && AppApiManager.getInstance().getmSession().getSettingsModel().getWordsToVoiceType() != null
                && AppApiManager.getInstance().getmSession().getSettingsModel().getWordsToVoiceType() == 1;
    }

    /**
     *支持安全检测功能
     */

    public static boolean supportSecurityCheck() {
        return apk == BuildApk.JINGYAN || apk == BuildApk.LIANGDU;
    }

    /**
     *媒资图文 支持下载
     */

    public static boolean showMediaPreviewDownload() {
        // The only negated check: every build except YIBIN gets the download option.
        return apk != BuildApk.YIBIN;
    }

    /**
     * 新闻 cms搜索排序功能是否可用
     */

    public static boolean checkSearchCanSort() {
        // True for every build; apk is not consulted.
        return true;
    }

    /**
     *分享到外部是否使用icon
     */
    public static boolean shareWithIcLauncher() {
        // False for every build; apk is not consulted.
        return false;
    }
}
