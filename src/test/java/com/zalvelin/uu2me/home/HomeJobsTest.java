package com.zalvelin.uu2me.home;

import static com.zalvelin.uu2me.ServerTestSupport.newUser;
import static com.zalvelin.uu2me.ServerTestSupport.server;
import static com.zalvelin.uu2me.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.AccountNumberActivity;
import com.zalvelin.uu2me.activity.FollowWallActivity;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.activity.LandActivity;
import com.zalvelin.uu2me.activity.MyFigureActivity;
import com.zalvelin.uu2me.activity.OpinionActivity;
import com.zalvelin.uu2me.activity.SettingActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.activity.guide.GuideActivity;
import com.zalvelin.uu2me.autoblam.WebSocketClient;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentFactory;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.global.CommonConstant;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.newversin.VersionUpgradeActivity;
import com.zalvelin.uu2me.server.State;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

/**
 * Issue 4: the start (launcher, registration, login), the guide, Home's tabs, its live socket and
 * receivers, and the Me tab's rows, run as the app runs them against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	private Application app;
	private State state;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		state = server().state;
		UU2MeApplication.lands = null;
		UU2MeApplication.state = true;
		UU2MeApplication.topic_id = "0";
		FragmentTopic.topicData = null;
		// Kept for the process, with the Home it was made for: each test is a new start.
		((android.util.SparseArray<?>) field(FragmentFactory.class, "tabCache").get(null)).clear();
	}

	/** Job 1: the first run registers the device and logs in; a later run only logs in. */
	@Test
	public void startRegistersOnceThenLogsIn() {
		int users = users();
		assertEquals(GuideActivity.class.getName(), next(launch()).getComponent().getClassName());
		String uid = SharedPreferenceUtil.getString(app, "userId");
		assertEquals(users + 1, users());
		assertFalse(SharedPreferenceUtil.getBoolean(app, "isRegistered"));
		synchronized (state) {
			assertEquals(uid, state.tokens.get(UU2MeApplication.lands.data.token));
		}
		UU2MeApplication.lands = null;
		next(launch());
		assertEquals(users + 1, users());
		assertEquals(uid, UU2MeApplication.lands.data.uid);
	}

	/** Job 2: three pages, the start button on the last one opens Home once; no guide afterwards. */
	@Test
	public void guideOpensHomeOnce() {
		Activity g = start(new Intent(app, GuideActivity.class));
		ViewPager vp = g.findViewById(R.id.vp_guide_bg);
		View button = g.findViewById(R.id.bt_guide_start);
		assertEquals(3, vp.getAdapter().getCount());
		assertNotEquals(View.VISIBLE, button.getVisibility());
		vp.setCurrentItem(2);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertEquals(HomeActivity.class.getName(), next(g).getComponent().getClassName());
		assertTrue(g.isFinishing());
		button.performClick();
		assertNull(shadowOf(g).getNextStartedActivity());
		assertEquals(HomeActivity.class.getName(), next(launch()).getComponent().getClassName());
	}

	/** Job 3: the bottom tabs switch the pager; tapping the wall tab again asks the wall to scroll up. */
	@Test
	public void homeTabs() {
		newUser();
		Activity h = start(new Intent(app, HomeActivity.class));
		ViewPager vp = h.findViewById(R.id.vp_home_content);
		assertEquals(3, vp.getAdapter().getCount());
		assertTrue(((RadioButton) h.findViewById(R.id.rb_home_topic)).isChecked());
		assertTrue(tab(h, 0).getView().isShown());
		h.findViewById(R.id.rb_home_me).performClick();
		assertEquals(2, vp.getCurrentItem());
		assertTrue(tab(h, 2).getView().findViewById(R.id.el_preson_land).isShown());
		h.findViewById(R.id.rb_home_wall).performClick();
		assertEquals(1, vp.getCurrentItem());
		assertTrue(tab(h, 1).getView().isShown());
		h.findViewById(R.id.rb_home_wall).performClick();
		assertEquals("UP_DATA", lastBroadcast().getAction());
		h.findViewById(R.id.rb_home_topic).performClick();
		assertEquals(0, vp.getCurrentItem());
	}

	/**
	 * Job 4: the socket binds with the push id; a message for this user raises the badge unless its chat is
	 * open; a dropped socket comes back with the heartbeat.
	 */
	@Test
	public void livePushRaisesBadge() throws Exception {
		Lands a = newUser();
		String ra = role(a.data.token, "Ann");
		String[] b = user("Bee");
		String topic = data(call("topic&add", "token", b[0], "title", "T", "is_group", "1", "role_id", b[1]), "topic_id");
		call("chat&send_msg", "token", a.data.token, "topic_id", topic, "role_id", ra, "content", "hi");
		Activity h = start(new Intent(app, HomeActivity.class));
		assertTrue(waitUntil(() -> bound(a) && FragmentTopic.list.size() == 1, 10000));
		assertEquals(JPushInterface.getRegistrationID(app), pushId(a));
		TextView badge = h.findViewById(R.id.tv_home_number);
		UU2MeApplication.topic_id = topic; // its chat is open: the message counts as read
		call("chat&send_msg", "token", b[0], "topic_id", topic, "role_id", b[1], "content", "seen");
		assertTrue(waitUntil(() -> "seen".equals(FragmentTopic.list.get(0).message_content), 10000));
		assertFalse(badge.isShown());
		UU2MeApplication.topic_id = "0";
		call("chat&send_msg", "token", b[0], "topic_id", topic, "role_id", b[1], "content", "hello");
		assertTrue(waitUntil(() -> badge.isShown() && "1".contentEquals(badge.getText()), 10000));
		assertTrue(lastBroadcast().getStringExtra("author").contains("hello"));
		drop(a);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertTrue(waitUntil(() -> bound(a), 10000));
	}

	/** Job 5: the upgrade prompt and the broadcasts Home listens to. */
	@Test
	public void homeReceivers() throws Exception {
		state.apk = new byte[]{1};
		Lands a;
		try {
			a = newUser();
		} finally {
			state.apk = null;
		}
		Activity h = start(new Intent(app, HomeActivity.class));
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (String.valueOf(shadowOf(d).getTitle()).startsWith("发现新版本"))
				((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent upgrade = shadowOf(h).getNextStartedActivity();
		assertEquals(VersionUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
		assertTrue(upgrade.getStringExtra("downloadUrl").endsWith("/apk/UU2Me.apk"));
		assertEquals("账号已切换", dialogText(CommonConstant.LANDHOMECHANGERECEIVER));
		assertEquals(CommonConstant.LANDOVER, dialogText(CommonConstant.LANDHOMECHANGERECEIVERFINISH));
		h.findViewById(R.id.rb_home_me).performClick();
		broadcast(CommonConstant.MYRECEIVERINITHOMEBOTTOM);
		assertEquals(0, ((ViewPager) h.findViewById(R.id.vp_home_content)).getCurrentItem());
		assertTrue(((RadioButton) h.findViewById(R.id.rb_home_topic)).isChecked());
		assertTrue(waitUntil(() -> FragmentTopic.topicData != null, 10000));
		call("topic&add", "token", a.data.token, "title", "Mine", "is_group", "1", "role_id", role(a.data.token, "Ann"));
		broadcast(CommonConstant.HOMECHANGERECEIVER);
		assertTrue(waitUntil(() -> FragmentTopic.list.size() == 1, 10000));
		assertTrue(waitUntil(() -> bound(a), 10000));
		drop(a);
		broadcast(CommonConstant.HOMECONNECTIONCHANGERECEIVER);
		assertTrue(waitUntil(() -> bound(a), 10000));
	}

	/** Job 6: the header shows the default role over its blurred picture; each row opens its screen. */
	@Test
	public void meTabRowsOpenTheirScreens() {
		Lands a = newUser();
		role(a.data.token, "Ann");
		SharedPreferenceUtil.saveBoolean(app, "isRegistered", false);
		SharedPreferenceUtil.saveBoolean(app, "is_app_first_start", false);
		Activity h = start(next(launch()));
		h.findViewById(R.id.rb_home_me).performClick();
		View me = tab(h, 2).getView();
		assertTrue(waitUntil(() -> "Ann".contentEquals(((TextView) me.findViewById(R.id.tv_name)).getText())
				&& ((ImageView) me.findViewById(R.id.iv_back)).getDrawable() != null, 10000));
		Object[][] rows = {{R.id.el_preson_land, LandActivity.class}, {R.id.el_preson_part, MyFigureActivity.class},
				{R.id.el_preson_message, FollowWallActivity.class}, {R.id.el_preson_uu, ChatActivity.class},
				{R.id.el_preson_opinion, OpinionActivity.class}, {R.id.el_preson_setting, SettingActivity.class}};
		for (Object[] row : rows) {
			me.findViewById((Integer) row[0]).performClick();
			Intent i = shadowOf(h).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), i.getComponent().getClassName());
			assertFalse(start(i).isFinishing());
			if (row[1] == ChatActivity.class) assertEquals("1000", ((ChatMsg) i.getSerializableExtra("chatMsg")).topic_id);
		}
		SharedPreferenceUtil.saveBoolean(app, "isLand", false);
		me.findViewById(R.id.el_preson_land).performClick();
		assertEquals(AccountNumberActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}

	/** A failed registration goes on to Home, whose socket must then wait for a login instead of crashing. */
	@Test
	public void failedStartStillRunsHome() {
		HttpHelps.baseUrlapi = "http://127.0.0.1:1/?";
		try {
			next(launch());
			assertNull(UU2MeApplication.lands);
			start(new Intent(app, HomeActivity.class));
			assertTrue(waitUntil(() -> UU2MeApplication.wsc.isConnected(), 10000));
			waitUntil(() -> false, 1000); // the server speaks first
		} finally {
			server();
		}
	}

	// ------------------------------------------------------------------ helpers

	private Activity launch() {
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent i) {
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Intent next(Activity a) {
		assertTrue(waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
		return shadowOf(a).getNextStartedActivity();
	}

	private static android.support.v4.app.Fragment tab(Activity h, int i) {
		return FragmentFactory.getTabFragment(i, (HomeActivity) h);
	}

	private Intent lastBroadcast() {
		java.util.List<Intent> all = shadowOf(app).getBroadcastIntents();
		return all.get(all.size() - 1);
	}

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String dialogText(String action) {
		broadcast(action);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
	}

	private int users() {
		synchronized (state) {
			return state.users.size();
		}
	}

	private String pushId(Lands a) {
		synchronized (state) {
			return state.users.get(a.data.uid).pushId;
		}
	}

	private boolean bound(Lands a) {
		return !pushId(a).isEmpty();
	}

	/** Closes the app's socket and forgets the bind, as a dropped connection does. */
	private void drop(Lands a) throws Exception {
		((org.java_websocket.client.WebSocketClient) field(WebSocketClient.class, "client").get(UU2MeApplication.wsc)).closeBlocking();
		synchronized (state) {
			state.users.get(a.data.uid).pushId = "";
		}
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Another client's request, made straight to the stand-in. */
	private Map<String, Object> call(String api, String... kv) {
		Map<String, String> p = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
		return state.call(api, p, null, "127.0.0.1:" + server().httpPort());
	}

	@SuppressWarnings("unchecked")
	private static String data(Map<String, Object> reply, String key) {
		return String.valueOf(((Map<String, Object>) reply.get("data")).get(key));
	}

	private String role(String token, String nick) {
		return data(call("image&do_addrole_upload", "token", token, "role_nickname", nick, "photo_id", "hp_2"), "new_role_id");
	}

	/** A second device account with a role: {token, role id}. */
	private String[] user(String nick) {
		Map<String, Object> reg = call("login&register", "device_id", UUID.randomUUID().toString(), "password", "x");
		String token = data(call("login&uid_login", "uid", data(reg, "uid"), "hash", data(reg, "hash")), "token");
		return new String[]{token, role(token, nick)};
	}
}
