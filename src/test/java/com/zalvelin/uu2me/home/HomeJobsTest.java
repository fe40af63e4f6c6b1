/*
 * Robolectric tests that drive the app the way a user would, from the launcher through
 * registration and login, the guide, Home's three tabs, its websocket and broadcast receivers, to
 * the Me tab's rows, and check the outcome on the test server through onServer. Each test opens
 * activities, taps views, then asserts on the next started Intent, on view state, or on server
 * maps such as users, tokens and pushId. The tests share static app state: UU2MeApplication.lands,
 * topic_id and wsc, and FragmentTopic.list. setUp resets it before every test so that no login or
 * socket carries over. Work done on background threads is awaited with waitUntil polling, and
 * main-thread work is flushed by idling the main Looper.
 */
package com.zalvelin.uu2me.home;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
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
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentFactory;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.global.CommonConstant;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.newversin.VersionUpgradeActivity;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.java_websocket.client.WebSocketClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/**
 * Issue 4: the start (launcher, registration, login), the guide, Home's tabs, its live socket and
 * receivers, and the Me tab's rows, run as the app runs them against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * The Robolectric application serves as the Context for preferences, Intents and broadcasts in
	 * every test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test, so each test starts from a fresh server and app state with nobody
	 * logged in.
	 */
	@Before
	public void setUp() {
		// newStart comes first. The lands reset after it then forces any launch to log in again,
		// and the first test depends on that.
		newStart();
		// With lands null, the launcher cannot reuse an earlier login, and
		// failedStartStillRunsHome can assert that it stays null.
		UU2MeApplication.lands = null;
	}

	/** Job 1: the first run registers the device and logs in; a later run only logs in. */
	@Test
	public void startRegistersOnceThenLogsIn() {
		// Only the relative change in user count is checked, so users created earlier on the
		// server do not matter.
		int users = onServer(s -> s.users.size());
		// On a first run the launcher goes on to GuideActivity, and registration and login happen
		// along the way.
		started(launch(), GuideActivity.class);
		String uid = SharedPreferenceUtil.getString(app, "userId");
		assertEquals(users + 1, (int) onServer(s -> s.users.size()));
		assertFalse(SharedPreferenceUtil.getBoolean(app, "isRegistered"));
		// The token the app now holds maps to the same uid on the server as the one saved in
		// preferences, which shows the login used the device just registered.
		assertEquals(uid, onServer(s -> s.tokens.get(UU2MeApplication.lands.data.token)));
		// Clearing the login makes the second launch log in again instead of reusing the one held
		// in memory.
		UU2MeApplication.lands = null;
		started(launch(), GuideActivity.class);
		// The user count is still users + 1, so the second run only logged in and did not register
		// a second time.
		assertEquals(users + 1, (int) onServer(s -> s.users.size()));
		assertEquals(uid, UU2MeApplication.lands.data.uid);
	}

	/** Job 2: three pages, the start button on the last one opens Home once; no guide afterwards. */
	@Test
	public void guideOpensHomeOnce() {
		Activity g = open(new Intent(app, GuideActivity.class));
		ViewPager vp = g.findViewById(R.id.vp_guide_bg);
		View button = g.findViewById(R.id.bt_guide_start);
		assertEquals(3, vp.getAdapter().getCount());
		// The start button stays hidden until the last page is reached.
		assertNotEquals(View.VISIBLE, button.getVisibility());
		// Index 2 is the last of the three pages, and moving there shows the button.
		vp.setCurrentItem(2);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		started(g, HomeActivity.class);
		// The guide finishes itself once Home is started, so Back cannot return to it.
		assertTrue(g.isFinishing());
		button.performClick();
		// A second tap starts nothing. The button opens Home only once even though the guide is
		// still on screen.
		assertNull(shadowOf(g).getNextStartedActivity());
		// The next launch goes straight to Home, so the guide's completion was stored.
		started(launch(), HomeActivity.class);
	}

	/** Job 3: the bottom tabs switch the pager; tapping the wall tab again asks the wall to scroll up. */
	@Test
	public void homeTabs() {
		newUser();
		HomeActivity h = openHome();
		ViewPager vp = h.findViewById(R.id.vp_home_content);
		assertEquals(3, vp.getAdapter().getCount());
		assertTrue(((RadioButton) h.findViewById(R.id.rb_home_topic)).isChecked());
		// Topic is the default tab, and its fragment view is on screen.
		assertTrue(tab(h, 0).isShown());
		h.findViewById(R.id.rb_home_me).performClick();
		assertEquals(2, vp.getCurrentItem());
		// The Me tab's land row shows only after the pager has moved to page 2.
		assertTrue(tab(h, 2).findViewById(R.id.el_preson_land).isShown());
		h.findViewById(R.id.rb_home_wall).performClick();
		assertEquals(1, vp.getCurrentItem());
		assertTrue(tab(h, 1).isShown());
		// The first tap on the wall tab only switches the page, so no UP_DATA broadcast has gone
		// out yet.
		assertNull(broadcast("UP_DATA"));
		h.findViewById(R.id.rb_home_wall).performClick();
		// A tap on the wall tab while it is already current sends UP_DATA, the request to scroll
		// the wall up.
		assertNotNull(broadcast("UP_DATA"));
		h.findViewById(R.id.rb_home_topic).performClick();
		assertEquals(0, vp.getCurrentItem());
	}

	/**
	 * Job 4: the socket binds with the push id; a message for this user raises the badge unless its chat is
	 * open; a dropped socket comes back with the heartbeat.
	 */
	@Test
	public void livePushRaisesBadge() throws Exception {
		// The second user created is the one Home logs in as. That user's topic list gains the
		// first user's topic once that user writes in it.
		Lands b = newUser("Bee");
		Lands a = newUser("Ann");
		String topic = topic(b, "T", "1");
		say(a, topic, "0", "hi");
		HomeActivity h = openHome();
		// Two things must happen before the badge checks: the socket has bound (the server holds a
		// push id) and the topic list has loaded.
		assertTrue(waitUntil(() -> bound(a) && FragmentTopic.list.size() == 1, 10000));
		// The push id the socket bound with is the JPush registration id of this device.
		assertEquals(JPushInterface.getRegistrationID(app), pushId(a));
		TextView badge = h.findViewById(R.id.tv_home_number);
		// A topic_id equal to the topic marks its chat as open, so incoming messages for it do not
		// count as unread.
		UU2MeApplication.topic_id = topic; // its chat is open: the message counts as read
		say(b, topic, "0", "seen");
		// The test first waits until the message has reached the list. Only then is the hidden
		// badge a real result and not a race.
		assertTrue(waitUntil(() -> "seen".equals(FragmentTopic.list.get(0).message_content), 10000));
		assertFalse(badge.isShown());
		// "0" matches no topic, so the next message counts as unread.
		UU2MeApplication.topic_id = "0";
		say(b, topic, "0", "hello");
		// One unread message shows the badge with the text "1".
		assertTrue(waitUntil(() -> badge.isShown() && "1".contentEquals(badge.getText()), 10000));
		assertTrue(broadcast("HomeWebSocketReceiver").getStringExtra("author").contains("hello"));
		// Counts the heartbeat timer threads before the drop, so the test can tell whether the
		// reconnect added a second one.
		long beats = heartbeats();
		drop(a);
		// Moves the main Looper's clock on by 21 seconds so that delayed main-thread work, such as
		// the heartbeat that brings the socket back, gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertTrue(waitUntil(() -> bound(a), 10000));
		// the new connection's heartbeat replaces the old one's instead of adding a timer
		assertTrue(waitUntil(() -> heartbeats() <= beats, 5000));
	}

	/** Job 5: the upgrade prompt and the broadcasts Home listens to. */
	@Test
	public void homeReceivers() throws Exception {
		// The apk exists on the server only while the user is created. The finally clears it even
		// if newUser throws, so later requests see no upgrade.
		server().state.apk = new byte[]{1};
		Lands a;
		try {
			a = newUser("Ann");
		} finally {
			server().state.apk = null;
		}
		HomeActivity h = openHome();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (String.valueOf(shadowOf(d).getTitle()).startsWith("发现新版本"))
				((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent upgrade = started(h, VersionUpgradeActivity.class);
		// The upgrade screen receives a download URL that points at the apk path.
		assertTrue(upgrade.getStringExtra("downloadUrl").endsWith("/apk/UU2Me.apk"));
		// Each of these two broadcasts shows a dialog whose title is read by dialogText.
		assertEquals("账号已切换", dialogText(CommonConstant.LANDHOMECHANGERECEIVER));
		assertEquals(CommonConstant.LANDOVER, dialogText(CommonConstant.LANDHOMECHANGERECEIVERFINISH));
		// The test moves to the Me tab first, so the broadcast that follows has to bring the pager
		// back to the topic tab.
		h.findViewById(R.id.rb_home_me).performClick();
		send(CommonConstant.MYRECEIVERINITHOMEBOTTOM);
		assertEquals(0, ((ViewPager) h.findViewById(R.id.vp_home_content)).getCurrentItem());
		assertTrue(((RadioButton) h.findViewById(R.id.rb_home_topic)).isChecked());
		// Waiting for the first topic load means the new topic can only appear through the reload
		// that HOMECHANGERECEIVER triggers.
		assertTrue(waitUntil(() -> FragmentTopic.topicData != null, 10000));
		topic(a, "Mine", "1");
		send(CommonConstant.HOMECHANGERECEIVER);
		assertTrue(waitUntil(() -> FragmentTopic.list.size() == 1, 10000));
		assertTrue(waitUntil(() -> bound(a), 10000));
		drop(a);
		// After a drop, this broadcast alone brings the bind back, with no clock advance as in the
		// socket test.
		send(CommonConstant.HOMECONNECTIONCHANGERECEIVER);
		assertTrue(waitUntil(() -> bound(a), 10000));
	}

	/** Job 6: the header shows the default role over its blurred picture; each row opens its screen. */
	@Test
	public void meTabRowsOpenTheirScreens() {
		newUser("Ann");
		// Both flags are false, so the launcher skips the guide and opens Home directly.
		SharedPreferenceUtil.saveBoolean(app, "isRegistered", false);
		SharedPreferenceUtil.saveBoolean(app, "is_app_first_start", false);
		HomeActivity h = open(started(launch(), HomeActivity.class));
		h.findViewById(R.id.rb_home_me).performClick();
		View me = tab(h, 2);
		// The header is checked only once both the role name and the blurred background drawable
		// have loaded.
		assertTrue(waitUntil(() -> "Ann".contentEquals(((TextView) me.findViewById(R.id.tv_name)).getText())
				&& ((ImageView) me.findViewById(R.id.iv_back)).getDrawable() != null, 10000));
		// Each entry pairs a Me-tab row id with the activity class that a tap on it must start.
		Object[][] rows = {{R.id.el_preson_land, LandActivity.class}, {R.id.el_preson_part, MyFigureActivity.class},
				{R.id.el_preson_message, FollowWallActivity.class}, {R.id.el_preson_uu, ChatActivity.class},
				{R.id.el_preson_opinion, OpinionActivity.class}, {R.id.el_preson_setting, SettingActivity.class}};
		for (Object[] row : rows) {
			me.findViewById((Integer) row[0]).performClick();
			// The cast is unchecked because the table holds plain Objects.
			@SuppressWarnings("unchecked")
			Intent i = started(h, (Class<? extends Activity>) row[1]);
			// Each started screen is actually opened and must not finish on creation.
			assertFalse(open(i).isFinishing());
			// The chat row hands over a ChatMsg whose topic_id is "1000".
			if (row[1] == ChatActivity.class) assertEquals("1000", ((ChatMsg) i.getSerializableExtra("chatMsg")).topic_id);
		}
		// With isLand false, the same land row opens AccountNumberActivity instead of
		// LandActivity.
		SharedPreferenceUtil.saveBoolean(app, "isLand", false);
		me.findViewById(R.id.el_preson_land).performClick();
		started(h, AccountNumberActivity.class);
	}

	/** A failed registration goes on to Home, whose socket must then wait for a login instead of crashing. */
	@Test
	public void failedStartStillRunsHome() {
		// Points the API at a loopback address on port 1, so the registration request fails.
		HttpHelps.baseUrlapi = "http://127.0.0.1:1/?";
		try {
			started(launch(), GuideActivity.class);
			// The failed start leaves no login behind.
			assertNull(UU2MeApplication.lands);
			// Home is opened with lands still null. The test passes only if its socket listener
			// can take the server's ping without a login and log it under the "UU2Me" tag.
			open(new Intent(app, HomeActivity.class));
			// the server speaks first: the listener takes its ping (and logs it) with no login
			assertTrue(waitUntil(() -> ShadowLog.getLogsForTag("UU2Me").stream()
					.anyMatch(l -> l.msg.contains("{\"type\":\"ping\"}")), 10000));
		} finally {
			// Runs even when an assert fails, after baseUrlapi was pointed away from the test
			// server.
			server();
		}
	}

	// ------------------------------------------------------------------ helpers

	private Activity launch() {
		// The package's launch Intent starts the launcher activity, as a tap on the app icon
		// would.
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private static View tab(HomeActivity h, int i) {
		// The view belongs to the fragment the factory returns for index i. It is null until that
		// fragment has been created.
		return FragmentFactory.getTabFragment(i, h).getView();
	}

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		// Idling the main Looper delivers the broadcast, so receivers have run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String dialogText(String action) {
		send(action);
		// The newest dialog must be showing. Its tv_title text is what the receivers are checked
		// by.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
	}

	private static String pushId(Lands a) {
		return onServer(s -> s.users.get(a.data.uid).pushId);
	}

	private static boolean bound(Lands a) {
		// A socket counts as bound when the server holds a non-empty push id for the user. drop
		// clears the id, so this reads false until the next bind.
		return !pushId(a).isEmpty();
	}

	/** The heartbeat timers running (the app's only daemon java.util.Timer threads). */
	private static long heartbeats() {
		// java.util.Timer names its threads "Timer-N" and makes them daemons when asked, so this
		// counts the running heartbeat timers.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isDaemon() && t.getName().startsWith("Timer-")).count();
	}

	/** Closes the app's socket and forgets the bind, as a dropped connection does. */
	private static void drop(Lands a) throws Exception {
		// Reads the private "client" field of the app's socket wrapper and waits until that
		// connection has closed.
		ReflectionHelpers.<WebSocketClient>getField(UU2MeApplication.wsc, "client").closeBlocking();
		// Clearing the server's push id makes bound() wait for a fresh bind instead of seeing the
		// old one.
		onServer(s -> s.users.get(a.data.uid).pushId = "");
	}
}
