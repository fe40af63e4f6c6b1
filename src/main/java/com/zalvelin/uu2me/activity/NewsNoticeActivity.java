/*
 * Shows three switches for new-message notifications, sound and vibration, restores their saved
 * states through SharedPreferenceUtil and reacts to changes through listener objects built with
 * this activity. The set methods update each switch's label and the isSound and isShake fields.
 * The news and sound switches also start a SetNotifyTask with a type code and a "1" or "0" value.
 * The news switch also shows or hides the sound-and-vibration row and stores the overall flag. The
 * activity adds itself to UU2MeApplication.mlistAvtivity when its view is built and removes itself
 * in onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.Utils;
import com.zalvelin.uu2me.widget.movablecheckbox.SwitchButton;

/**
 * 新消息通知页面
 *
 */
public class NewsNoticeActivity extends BaseActivity{

    private SwitchButton sb_notice_news;
    private SwitchButton sb_notice_sound;
    private SwitchButton sb_notice_vibration;
    private LinearLayout lyVoiceShake;

    private TextView tv_notice_news;
    private TextView tv_notice_sound;
    private TextView tv_notice_vibration;
    //声音
    private int isSound = 1;
    //震动
    private int isShake = 1;

    @Override
    public void initTitle() {
        iv_home_leftview.setBackgroundResource(R.drawable.back);
        iv_home_rightview.setVisibility(View.INVISIBLE);
        tv_home_title.setText("新消息通知");
    }

    @Override
    public View initView() {
        UU2MeApplication.mlistAvtivity.add(this);

        Utils.getTagsList("UU");
        setPushNotificationBuilder(0,0);

        View view = View.inflate(this, R.layout.activity_news_notice, null);
        lyVoiceShake = (LinearLayout) view.findViewById(R.id.ly_voice_shake);
        tv_notice_news = (TextView) view.findViewById(R.id.tv_notice_news);
        tv_notice_sound = (TextView) view.findViewById(R.id.tv_notice_sound);
        tv_notice_vibration = (TextView) view.findViewById(R.id.tv_notice_vibration);

        sb_notice_news = (SwitchButton) view.findViewById(R.id.sb_notice_news);
        sb_notice_sound = (SwitchButton) view.findViewById(R.id.sb_notice_sound);
        sb_notice_vibration = (SwitchButton) view.findViewById(R.id.sb_notice_vibration);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UU2MeApplication.mlistAvtivity.remove(this);
    }

    @Override
    public void initData() {
        //获取开关状态
        boolean sb_notice_news_state = SharedPreferenceUtil.getBoolean(NewsNoticeActivity.this,"sb_notice_news");

        // The saved state is applied before the listener is attached on the next line, so
        // restoring it cannot reach NewsCheckedListener.
        sb_notice_news.setChecked(sb_notice_news_state);//根据保存的状态设置开关
        sb_notice_news.setOnCheckedChangeListener(new NewsCheckedListener(this));

        //声音
        boolean sb_notice_sound_state = SharedPreferenceUtil.getBooleanFalse(NewsNoticeActivity.this,"sb_notice_sound");
        // Sound is read through getBooleanFalse, while the news and vibration switches are read
        // through getBoolean.
        sb_notice_sound.setChecked(sb_notice_sound_state);
        sb_notice_sound.setOnCheckedChangeListener(new SoundCheckedListener(this));

        //震动
        boolean sb_notice_vibration_state = SharedPreferenceUtil.getBoolean(NewsNoticeActivity.this, "sb_notice_vibration");
        // initData must run after initView, because all three switches it touches are bound there.
        sb_notice_vibration.setChecked(sb_notice_vibration_state);
        sb_notice_vibration.setOnCheckedChangeListener(new VibrationCheckedListener(this));

    }

    //是否震动
    final void setNoticeVibration(boolean isCheck) {
        // Only the label and isShake change here, and no SetNotifyTask is started. The new value
        // is used the next time setNoticeSound passes isShake on.
        if (isCheck) {
            tv_notice_vibration.setText("震动（开启）");
            isShake = 1;
        } else {
            tv_notice_vibration.setText("震动（关闭）");
            isShake = 0;
        }
    }
    //是否有提示声
    final void setNoticeSound(boolean isCheck) {
        if (isCheck) {
            tv_notice_sound.setText("声音（开启）");
            isSound = 1;
            // The current isShake goes along with the sound value; it is 1 until
            // setNoticeVibration has turned it off.
            setPushNotificationBuilder(isSound, isShake);
            // Type "2" reports the sound choice as "1" for on or "0" for off; setNoticeNews uses
            // type "1" for the overall switch.
            setNotify("2", "1");
        } else {
            tv_notice_sound.setText("声音（关闭）");
            isSound = 0;
            setPushNotificationBuilder(isSound, isShake);
            setNotify("2", "0");
        }
    }
    final void setNoticeNews(boolean isCheck) {
        if (isCheck) {   //选中状态
            tv_notice_news.setText("新消息通知（开启）");
            // When news is on, the sound-and-vibration row is visible; when off, it is set to GONE
            // and takes no space.
            lyVoiceShake.setVisibility(View.VISIBLE);
            setNotify("1", "1");
            // The overall on/off flag is stored under the key new_notice_all.
            SharedPreferenceUtil.saveBoolean(NewsNoticeActivity.this, "new_notice_all", true);
        } else {
            tv_notice_news.setText("新消息通知（关闭）");
            lyVoiceShake.setVisibility(View.GONE);
            setNotify("1", "0");
            SharedPreferenceUtil.saveBoolean(NewsNoticeActivity.this, "new_notice_all", false);
        }
    }
    private void setPushNotificationBuilder(int isSound,int is_shake){
        NewsNoticeActivity.this.getResources();
        NewsNoticeActivity.this.getPackageName();
    }
    @Override
    public void onClick(View v) {

    }

    private void setNotify(String type ,String is_voice){
        // Each call starts a new SetNotifyTask with this activity and the application context.
        // type selects the setting ("1" news, "2" sound), and is_voice carries "1" for on or "0"
        // for off.
        new SetNotifyTask(this,UU2MeApplication.context, false,type,is_voice).execute();
    }
}
