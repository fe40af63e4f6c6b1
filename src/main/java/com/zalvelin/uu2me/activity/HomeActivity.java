/*
 * Hosts the three-page ViewPager with its bottom RadioGroup and the unread badge. It also owns the
 * app's web socket through UU2MeApplication.wsc. initView builds the pager and the tab listeners.
 * initData creates the HomeWebSocketHandler, registers six broadcast receivers, connects the
 * socket and checks for an upgrade; onDestroy unregisters the receivers and cancels the heartbeat.
 * Socket text goes out to other screens through sendReceiver, and pushed messages update the
 * stored conversations in setNum. The static context and tv_home_number let other classes call
 * setTVNumber without a reference to the activity.
 */
package com.zalvelin.uu2me.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.beans.WarkMan;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.CommonConstant;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import java.util.Timer;

/**
 * 首页：三个标签页（0 我的话题，1 公告墙，2 我的），底部标签栏和未读数，长连接，以及首页的广播。
 */
public class HomeActivity extends BaseActivity {

	/**
	 * Set to this activity in initView, so it is null until the first HomeActivity has built its
	 * view.
	 */
	public static Context context;
	/**
	 * 话题标签上的未读数
	 */
	private static TextView tv_home_number;

	ViewPager vp_home_content;
	private RadioGroup rg_home_bottom;
	private RadioButton rb_home_topic;
	private RadioButton rb_home_wall;

	/**
	 * Checks the socket on each message and reconnects when it is down (HomeWebSocketHandler).
	 */
	Handler mHandler;
	/**
	 * The heartbeat of the current connection (HomeWebSocketListener.onOpen); cancelled at destroy.
	 */
	Timer heartbeat;
	boolean connected;
	/**
	 * JPush registration id sent in the socket's bind message; empty until the bind goes out.
	 */
	String registrationID;

	/**
	 * The receivers are kept in fields so that onDestroy unregisters the same instances initData
	 * registered.
	 */
	private LandHomeChangeReceiver landHomeChangeReceiver;
	private LandHomeFinishReceiver landHomeFinishReceiver;
	private MyReceiverMessageReceiver myReceiverMessageReceiver;
	private HomeConnectionChangeReceiver homeConnectionChangeReceiver;
	private HomeChangeReceiver homeChangeReceiver;
	private InitHomeBottomReceiver initHomeBottomReceiver;

	@Override
	public void initTitle() {
		// Each tab draws its own title.
		rl_home_root.setVisibility(View.GONE);
		// rl_home_root and view belong to BaseActivity; hiding both removes the shared title bar.
		view.setVisibility(View.GONE);
	}

	@Override
	public View initView() {
		context = this;
		View view = View.inflate(this, R.layout.activity_home, null);
		vp_home_content = (ViewPager) view.findViewById(R.id.vp_home_content);
		rg_home_bottom = (RadioGroup) view.findViewById(R.id.rg_home_bottom);
		rb_home_topic = (RadioButton) view.findViewById(R.id.rb_home_topic);
		rb_home_wall = (RadioButton) view.findViewById(R.id.rb_home_wall);
		tv_home_number = (TextView) view.findViewById(R.id.tv_home_number);
		// The adapter needs the support FragmentManager because the pages are fragments.
		vp_home_content.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager()));
		rg_home_bottom.setOnCheckedChangeListener(new HomeRadioListener(this));
		rb_home_wall.setOnClickListener(new HomeTabClickListener(this));
		return view;
	}

	@Override
	public void initData() {
		// The handler is created before any receiver is registered, because
		// MyReceiverMessageReceiver and HomeConnectionChangeReceiver use mHandler and may fire as
		// soon as they are registered.
		mHandler = new HomeWebSocketHandler(this);
		landHomeChangeReceiver = new LandHomeChangeReceiver();
		registerReceiver(landHomeChangeReceiver, new IntentFilter(CommonConstant.LANDHOMECHANGERECEIVER));
		landHomeFinishReceiver = new LandHomeFinishReceiver();
		registerReceiver(landHomeFinishReceiver, new IntentFilter(CommonConstant.LANDHOMECHANGERECEIVERFINISH));
		myReceiverMessageReceiver = new MyReceiverMessageReceiver();
		registerReceiver(myReceiverMessageReceiver, new IntentFilter(CommonConstant.MYRECEIVERMESSAGE));
		homeConnectionChangeReceiver = new HomeConnectionChangeReceiver();
		registerReceiver(homeConnectionChangeReceiver, new IntentFilter(CommonConstant.HOMECONNECTIONCHANGERECEIVER));
		homeChangeReceiver = new HomeChangeReceiver();
		registerReceiver(homeChangeReceiver, new IntentFilter(CommonConstant.HOMECHANGERECEIVER));
		initHomeBottomReceiver = new InitHomeBottomReceiver();
		registerReceiver(initHomeBottomReceiver, new IntentFilter(CommonConstant.MYRECEIVERINITHOMEBOTTOM));
		// The socket connects only after all receivers exist; the upgrade check runs last and
		// reads only UU2MeApplication.lands.
		initWebSocket();
		showUpgrade();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(landHomeChangeReceiver);
		unregisterReceiver(landHomeFinishReceiver);
		unregisterReceiver(myReceiverMessageReceiver);
		unregisterReceiver(homeConnectionChangeReceiver);
		unregisterReceiver(homeChangeReceiver);
		unregisterReceiver(initHomeBottomReceiver);
		// heartbeat stays null if no connection ever opened, hence the check.
		if (heartbeat != null) {
			heartbeat.cancel();
		}
	}

	/**
	 * @param number 未读数，""时不显示
	 */
	public static void setTVNumber(String number) {
		// Both the static badge view and the method need a HomeActivity to have run initView;
		// before that, tv_home_number is null.
		tv_home_number.setText(number);
		// Null or "" hides the badge; any other string, even "0", shows it.
		tv_home_number.setVisibility(TextUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
	}

	/**
	 * 话题标签
	 */
	void initHomeBottom() {
		rb_home_topic.setChecked(true);
		// smoothScroll false jumps straight to page 0 without the paging animation.
		vp_home_content.setCurrentItem(0, false);
	}

	void initWebSocket() {
		UU2MeApplication.wsc.connect(HttpHelps.wsUrl, new HomeWebSocketListener(this));
	}

	/**
	 * A new connection, or a new account's token, must be bound again: clearing the id makes the
	 * listener send the bind message on the next text message.
	 */
	void addPush() {
		registrationID = "";
	}

	/**
	 * A pushed message (kind 1 text, 2 picture): its conversation row in the local database gets
	 * it as last message and, unless that chat is open, one more unread; the topic list and the
	 * badge are redrawn. A conversation not stored yet is fetched from the server.
	 */
	void setNum(WarkMan man, int kind) {
		// Conversations are stored per logged-in user, keyed by the userId kept in preferences.
		String uid = SharedPreferenceUtil.getString(this, "userId");
		// Group conversations are stored with other_rold_id "0", one-to-one ones with the other role.
		String other = "1".equals(man.data.is_group) ? "0" : man.data.send_role_id;
		// Linear scan of all the user's stored conversations: the first row matching both topic
		// and other role is updated, and the method returns.
		for (TopicListDataVo vo : MessageDatabase.getInstance(this).loadTopicsByUid(uid)) {
			if (vo.topic_id.equals(man.data.topic_id) && vo.other_rold_id.equals(other)) {
				if (!man.data.topic_id.equals(UU2MeApplication.topic_id)) {
					// An empty count becomes 1, and any other count is parsed and increased as
					// text, e.g. "4" → "5". A count that is not a number makes parseInt throw.
					vo.unread_num = (TextUtils.isEmpty(vo.unread_num) ? 1 : Integer.parseInt(vo.unread_num) + 1) + "";
				}
				vo.message_id = man.data.message_id;
				vo.message_content = man.data.content;
				// The type is "300" followed by the kind: kind 1 gives "3001", kind 2 gives
				// "3002".
				vo.message_type = "300" + kind;
				vo.message_role_id = man.data.send_role_id;
				vo.message_role_nickname = man.data.send_nick;
				vo.send_time = man.data.send_time;
				// The row is written back under its full key: user, topic, role and other role.
				MessageDatabase.getInstance(this).updateTopic(uid, vo.topic_id, vo.role_id, vo.other_rold_id, vo);
				FragmentTopic.noData();
				return;
			}
		}
		// Reached only when no stored row matched.
		FragmentTopic.newData();
	}

	/**
	 * 把长连接收到的消息转发给各页面
	 */
	void sendReceiver(String json) {
		Intent intent = new Intent(CommonConstant.HOMEWEBSOCKETRECEIVER);
		// Receivers must read the JSON from the "author" extra.
		intent.putExtra("author", json);
		// Because the broadcast carries a receiver permission, only receivers that hold that
		// permission get it.
		sendBroadcast(intent, "com.zalvelin.uu2me.permission.PUSH");
	}

	/**
	 * 登录数据带来更高的版本号时提示升级
	 */
	private void showUpgrade() {
		Lands lands = UU2MeApplication.lands;
		// No login data, or no version code in it, means no check and no dialog.
		if (lands == null || lands.data == null || TextUtils.isEmpty(lands.data.versionCode)) {
			return;
		}
		try {
			// The server's code is parsed as an int and compared with the installed versionCode;
			// only a strictly higher number prompts, e.g. 12 against 11. A code that is not a
			// number, or a failed package lookup, ends in the catch with no dialog.
			if (Integer.parseInt(lands.data.versionCode) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
				// The positive button's listener gets the download URL; the negative button has a
				// null listener and just closes the dialog.
				new AlertDialog.Builder(this)
						.setTitle("发现新版本 " + lands.data.versionName)
						.setMessage(lands.data.versionDesc)
						.setPositiveButton("立即更新", new HomeUpgradeDialogListener(this, lands.data.versionURL))
						.setNegativeButton("以后再说", null)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录或切换账号之后：刷新各标签页并提示
	 */
	class LandHomeChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			// The socket is bound to the old account's token: bind again.
			addPush();
			FragmentTopic.newData();
			// getData(1, 1, false) is the same wall reload that HomeChangeReceiver uses.
			FragmentTopicWallWaterFall.getData(1, 1, false);
			new HomeNoticeDialog(this, HomeActivity.this, "账号已切换").show();
		}
	}

	/**
	 * 账号在其他设备登录
	 */
	class LandHomeFinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			new HomeTipDialog(this, HomeActivity.this, CommonConstant.LANDOVER).show();
		}
	}

	/**
	 * 新消息：刷新话题列表
	 */
	class MyReceiverMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			// The refresh is posted to mHandler rather than run inside onReceive, so it runs as a
			// later message on the handler's thread.
			mHandler.post(new HomeTopicRefresher(this));
		}
	}

	/**
	 * 长连接断开：重连
	 */
	class HomeConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			mHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 创建了话题：刷新公告墙和话题列表
	 */
	class HomeChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			FragmentTopicWallWaterFall.getData(1, 1, false);
			FragmentTopic.newData();
		}
	}

	/**
	 * 话题创建完成：回到话题标签
	 */
	class InitHomeBottomReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			initHomeBottom();
		}
	}
}
