package com.zalvelin.uu2me.activity;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zalvelin.uu2me.autoblam.WebSocketListener;
import com.zalvelin.uu2me.beans.WarkMan;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;

import java.util.Timer;

class HomeWebSocketListener extends WebSocketListener {
    final HomeActivity activity;

    HomeWebSocketListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onBinaryMessage(byte[] arg0) {
        LogUtil.e("onBinaryMessage===================onBinaryMessage");
    }
    //连接开启
    @Override
    public void onOpen() {
        LogUtil.e("onOpen===================onOpen");
        activity.addPush();
        // Each open starts a daemon Timer that fires at once and then every 20000 ms; a
        // reconnect first cancels the timer of the earlier connection.
        if (activity.heartbeat != null) {
            activity.heartbeat.cancel();
        }
        activity.heartbeat = new Timer(true);
        activity.heartbeat.schedule(new HeartbeatTask(this),0,20000);

    }
    //连接被关闭
    @Override
    public void onClose(int arg0,String arg1) {
        LogUtil.e("onClose===================onClose =");
    }

    @Override
    public void onTextMessage(String payload) {

        LogUtil.e("onTextMessage=======s============" + payload);
        // The registration ID is fetched again on each text message until it is non-empty. After
        // that, the bind message is not sent again on this connection (addPush clears the ID on
        // each open). Without a login (start-up login failed) there is no token to bind with yet.
        if(TextUtils.isEmpty(activity.registrationID) && UU2MeApplication.lands != null){
            activity.registrationID =JPushInterface.getRegistrationID(UU2MeApplication.context);
            if(!TextUtils.isEmpty(activity.registrationID)){
                UU2MeApplication.wsc.sendTextMessage(
                        "{\"type\":\"bing_uid\",\"user_id\":\""+activity.registrationID+"\",\"channel_id\":\""+activity.registrationID+"\",\"token\":\""+ UU2MeApplication.lands.data.token+"\",\"device_type\":3}"
                );
                // The logged copy masks the token.
                LogUtil.e("{\"type\":\"bing_uid\",\"user_id\":\""+activity.registrationID+"\",\"channel_id\":\""+activity.registrationID+"\",\"token\":\"***\",\"device_type\":3}");
            }
        }

        // These are exact string matches against the two bind replies (resCode 1 and -2002) and
        // the ping. Any difference in formatting lets them fall through to parsing below.
        if(payload.equals("{\"resCode\":1,\"resDesc\":\"\\u7ed1\\u5b9a\\u6210\\u529f\"}") || payload.equals("{\"resCode\":-2002,\"resDesc\":\"\\u767b\\u5f55\\u9a8c\\u8bc1\\u5931\\u8d25\"}")
                || payload.equals("{\"type\":\"ping\"}")
                ){
            return;
        }

        // Codes 3001 and 3002 also update counts through setNum with 1 and 2. These, along with
        // 3003 to 3008 and 4001, forward the raw text. Other codes are ignored.
        WarkMan man = JsonUtil.parseJsonToBean(
                payload,
                WarkMan.class);
        if(man.resCode ==3001){
            activity.setNum(man,1);
            activity.sendReceiver(payload);
        }else if(man.resCode == 3002){
            activity.setNum(man,2);
            activity.sendReceiver(payload);

        }else if(man.resCode == 3003){
            activity.sendReceiver(payload);
        }else if(man.resCode == 3004){
            activity.sendReceiver(payload);
        }else if(man.resCode == 3005){
            activity.sendReceiver(payload);
        }else if(man.resCode ==4001){
            activity.sendReceiver(payload);
        }else if(man.resCode == 3007){
            activity.sendReceiver(payload);
        }else if(man.resCode == 3006){
            activity.sendReceiver(payload);
        }else if(man.resCode==3008){
            activity.sendReceiver(payload);
        }
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
        LogUtil.e("onRawTextMessage==================="+new String(payload));
    }
}
