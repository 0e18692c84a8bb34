/*
 * Enumerates the client builds the app can be packaged as, each constant carrying a lowercase
 * client name returned by getAppName. BuildApkCheckManager compares the active constant, taken
 * from AppBuildManager, against these values to turn per-build features on or off.
 */
package com.norrenia.core.global_config.app_config;

/**
 * Constant names and client names do not always match: LESHAN carries "lscms", NANCHONG "nctv" and
 * ZHEGNZHOU "zhengzhou", so code that needs the client string must use getAppName rather than
 * name().
 */
public enum BuildApk {

    LINYI("linyi"),
    BAVIEW("baview"),
    TMS("tms"),
    CHAYU("chayu"),
    MOVE("yidong"),
    LUZHOU("luzhou"),
    LIANGSHAN("liangshan"),
    JIAJIANG("jiajiang"),
    SHIMIAN("shimian"),
    QIANNAN("qiannan"),
    LITANG("litang"),
    LIANGDU("liangdu"),
    YAAN("yaan"),
    YINGJING("yingjing"),
    YUCHENG("yucheng"),
    MINGSHAN("mingshan"),
    LUXIAN("luxian"),
    KANGDING("kangding"),
    PUER("puer"),
    WENSHAN("wenshan"),
    BANNA("banna"),
    TIANQUAN("tianquan"),
    MULI("muli"),
    LUSHAN("lushan"),
    PENGSHAN("pengshan"),
    BAOXING("baoxing"),
    YAJIANG("yajiang"),
    DAZHOU("dazhou"),
    LUDING("luding"),
    MABIAN("mabian"),
    JIAZHOU("jiazhou"),
    HONGHE("honghe"),
    SHAWAN("shawan"),
    LIZHOU("lizhou"),
    SEDA("seda"),
    MUCHUAN("muchuan"),
    XINLONG("xinlong"),
    DAOFU("daofu"),
    XIANGCHENG("xiangcheng"),
    YINGSHAN("yingshan"),
    DERONG("derong"),
    DANBA("danba"),
    BAIYU("baiyu"),
    DAOCHENG("daocheng"),
    EBIAN("ebian"),
    JIULONG("jiulong"),
    DEGE("dege"),
    BATANG("batang"),
    SHIQU("shiqu"),
    LUHUO("luhuo"),
    LASA("lasa"),
    JIANGE("jiange"),
    NANCHONG("nctv"),
    GANZIXIAN("ganzi"),
    JINGYAN("jingyan"),
    LESHAN("lscms"),
    WANGCANG("wctv"),
    QIMEN("qimen"),
    GYTV("gytv"),
    GANZCMS("ganzcms"),
    LCTV("lctv"),
    HANYUAN("dmhy"),
    QINGCHUAN("qingchuan"),
    QUJING("qujing"),
    YIBIN("yibin"),
    GAOXIAN("gaoxian"),
    PINGSHAN("pingshan"),
    JIANGAN("jiangan"),
    XINGWEN("xingwen"),
    CUIPING("cuiping"),
    GONGXIAN("gongxian"),
    JUNLIAN("junlian"),
    NANXI("nanxi"),
    GCRM("gcrm"),
    CUONA("cuona"),
    HUIDONG("huidong"),
    LINCANG("lingcang"),
    BUTUO("butuo"),
    HAINAN("hainan"),
    HENGSHUI("hengshui"),
    ZHEGNZHOU("zhengzhou"),
    WUTONGQIAO("wutongqiao"),
    SHANXI("shanxi");


    /**
     * Set once by the constructor and never changed, so each constant keeps a fixed client name.
     */
    private String appName;

    private BuildApk(String clientName) {
        this.appName = clientName;
    }


    public String getAppName() {
        return appName;
    }


}
