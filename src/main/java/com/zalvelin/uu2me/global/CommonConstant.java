/*
 * Holds shared string constants, one int and fixed user-facing messages as public static final
 * fields; nothing here runs, so other code reads them directly as keys, receiver names and display
 * text.
 */
package com.zalvelin.uu2me.global;

public class CommonConstant {
    public static final String QUITHSAH = "quithsah";// 签到凭证
    public static final String HSAH = "hsah";// 用户码
    public static final String USERID = "userId";// 用户码
    public static final String QUITID = "quitId";// 用户码
    public static final String IS_DRAWED = "恭喜你 !\n请向工作人员出示此页面";
    public static final String IS_NOT_DRAWED = "恭喜你 !\n请向工作人员出示此页面";
    public static final String LANDOVER = "您的账号已在其他设备登陆!";
    public static final int MASSAGEHOMEWEB = 9;
    /**
     * These values are plain strings with no structure; code that matches on one should use the
     * constant rather than a copy of its text, or a change here will no longer match there.
     */
    public static final String HOMECHANGERECEIVER="HomeChangeReceiver";
    public static final String LANDHOMECHANGERECEIVER="LandHomeChangeReceiver";
    public static final String LANDHOMECHANGERECEIVERFINISH="LandHomeChangeReceiverFinish";
    public static final String HOMEWEBSOCKETRECEIVER="HomeWebSocketReceiver";
    public static final String HOMECONNECTIONCHANGERECEIVER="HomeConnectionChangeReceiver";
    public static final String TOPICJOINEDRECEIVER="TopicJoinedReceiver";
    public static final String ISGUIDEACTIVITY="GuideActivity2";
    public static final String ISLANDOVER="isLandOver";
    public static final String MYRECEIVERINITHOMEBOTTOM="MyReceiverInitHomeBottom";
    public static final String MYRECEIVERMESSAGE="MyReceivermessage";
    public static final String SETTINGCARDACTIVITYRECEIVER="SettingCardActivityReceiver";
 
}
