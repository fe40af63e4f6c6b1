/*
 * Screen for publishing to a wall: the user's wall and category choices come back through
 * onActivityResult and fill in the labels and ids here. initView inflates the layout, looks up its
 * views and attaches one listener per row plus one for the submit button, each given this
 * activity. Once both choices are made the submit button's background changes, and upToWall starts
 * an UpToWallTask. The activity is listed in UU2MeApplication.mlistAvtivity while alive; on
 * destroy it removes itself and broadcasts UP_DATA.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;

public class UpToTopicWallActivity extends BaseActivity {

    private LinearLayout lyXuanzeqiang;
    private LinearLayout lyXuanzefenlei;
    private TextView tv_xuanzeqiang;
    private ImageView imgXuanzeqiang;
    private ImageView imgXuanzefenlei;
    private TextView tvXuanzeqiangLeft;
    private TextView tvXuanzeqiangRight;
    private TextView tvFenleiLeft;
    private TextView tvFenleiRight;
    private TextView tvUpToWall;

    /**
     * wall_id and category_id stay null until a wall or category result arrives; they are
     * package-visible, so other classes in this package can read them.
     */
    String wall_id;
    /**
     * Each is set to 1 once its choice is made, and both at 1 switch the submit button to
     * btn_enter_selector; nothing here sets them back to 0.
     */
    int xuanzeqiang = 0;
    int xuanzefenlei = 0;
    String category_id;
    String wall_title;
    String fromPager;
    String topic_id;
    ImageView imgGroupChat;
    TextView tv_liaotianmoshi;
    ImageView imgOneToOne;
    private LinearLayout lyGroupChat;
    private LinearLayout lyOneToOne;
    @Override
    public void initTitle() {
        // getStringExtra returns null when the launching intent lacks topic_id or FROM_PAGER.
        topic_id = getIntent().getStringExtra("topic_id");
        fromPager = getIntent().getStringExtra("FROM_PAGER");
        LogUtil.e("fromPager="+fromPager);
        tv_home_title.setText("发布到墙上");
        // Both header side views are hidden, so the title bar shows no back or right action here.
        fl_home_leftview.setVisibility(View.GONE);
        fl_home_rightview.setVisibility(View.GONE);
    }

    @Override
    public View initView() {
        // Paired with the remove in onDestroy so the shared list holds this activity only while it
        // exists.
        UU2MeApplication.mlistAvtivity.add(this);
        View view = View.inflate(this, R.layout.activity_upto_topic_wall, null);
        tvXuanzeqiangLeft = (TextView) view.findViewById(R.id.tv_xuanzeqiang_left);
        tvXuanzeqiangRight = (TextView) view.findViewById(R.id.tv_xuanzeqiang_right);
        tvFenleiLeft = (TextView) view.findViewById(R.id.tv_xuanzefenlei_left);
        tvFenleiRight = (TextView) view.findViewById(R.id.tv_xuanzefenlei_right);
        imgXuanzeqiang = (ImageView) view.findViewById(R.id.img_xuanzeqiang);
        imgXuanzefenlei = (ImageView) view.findViewById(R.id.img_xuanzefenlei);
        imgGroupChat = (ImageView) view.findViewById(R.id.img_group_chat);
        imgOneToOne = (ImageView) view.findViewById(R.id.img_one_to_one);
        lyXuanzeqiang = (LinearLayout) view.findViewById(R.id.ly_xuanzeqiang);
        lyXuanzefenlei = (LinearLayout) view.findViewById(R.id.ly_xuanzefenlei);
        lyGroupChat = (LinearLayout) view.findViewById(R.id.ly_group_chat);
        lyOneToOne = (LinearLayout) view.findViewById(R.id.ly_one_to_one);
        tv_liaotianmoshi = (TextView)view.findViewById(R.id.tv_liaotianmoshi);
        tvUpToWall = (TextView) view.findViewById(R.id.tv_up_to_wall);
        addListener();
        return view;
    }

    private void addListener()
    {
        // Every listener receives this activity, so its handlers act on this instance's fields and
        // methods.
        lyXuanzeqiang.setOnClickListener(new OpenWallListener(this));
        lyXuanzefenlei.setOnClickListener(new OpenClassificationListener(this));
        lyGroupChat.setOnClickListener(new ChatModeClickListener(this));
        lyOneToOne.setOnClickListener(new UpToWallOneToOneListener(this));
        tvUpToWall.setOnClickListener(new UpToWallClickListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UU2MeApplication.mlistAvtivity.remove(this);
        // UP_DATA is broadcast on every destroy, whether or not anything was published;
        // HomeTabClickListener sends the same action.
        sendBroadcast(new Intent("UP_DATA"));
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on resultCode, not requestCode: 1 carries a wall and 2 a category; any other
        // code, a cancel included, changes nothing.
        switch (resultCode) {
            case 1://选择墙
                // For code 1, data must carry extras holding wall_title and wall_id.
                Bundle b = data.getExtras();
                wall_title = b.getString("wall_title");
                wall_id = b.getString("wall_id");
                tvXuanzeqiangLeft.setText("已选墙");
                tvXuanzeqiangRight.setText(wall_title);
                imgXuanzeqiang.setImageResource(R.drawable.upto_wall_yes);
                xuanzeqiang = 1;
                // Example: a category chosen first set xuanzefenlei to 1; this wall result then
                // sets xuanzeqiang to 1, so both are 1 and the button gets btn_enter_selector.
                if (xuanzeqiang == 1 && xuanzefenlei == 1) {
                    tvUpToWall.setBackgroundResource(R.drawable.btn_enter_selector);
                }
                break;
            case 2://选择分类
                Bundle fenlei = data.getExtras();
                // The category title is only shown in the label; category_id is the value kept.
                String wall_title_fenlei = fenlei.getString("wall_title_fenlei");
                category_id = fenlei.getString("category_id");
                tvFenleiLeft.setText("已选分类");
                tvFenleiRight.setText(wall_title_fenlei);
                imgXuanzefenlei.setImageResource(R.drawable.upto_wall_yes);
                xuanzefenlei = 1;
                if (xuanzeqiang == 1 && xuanzefenlei == 1) {
                    tvUpToWall.setBackgroundResource(R.drawable.btn_enter_selector);
                }
                break;
        }
    }
    final void upToWall()
    {
        // Starts the task with this activity as both owner and context and showDialog true;
        // upToWall itself does not check whether a wall and category were chosen.
        new UpToWallTask(this,this,true).execute(new Void[0]);
    }
}
