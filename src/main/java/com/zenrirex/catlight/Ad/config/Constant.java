/*
 * Holds the ad configuration as public static, non-final strings, so any code can read them and
 * also reassign them at run time.
 */
package com.zenrirex.catlight.Ad.config;

public class Constant {

    public static String TestID = "YOUR_TEST_APP_ID";
    public static String TestSplashId = "YOUR_TEST_SPLASH_ID";

    //应用名字
    public static String CsjName = "吃鸡语音变声器";

    //穿山甲appid
    public static String CsjAppID = "YOUR_CSJ_APP_ID";

    //穿山甲开屏广告
    public static String GroSplashCodeId ="YOUR_SPLASH_CODE_ID";

    //穿山甲开屏广告底部内容
    public static String GroBottomSplashCodeId = "YOUR_BOTTOM_SPLASH_CODE_ID";
}
