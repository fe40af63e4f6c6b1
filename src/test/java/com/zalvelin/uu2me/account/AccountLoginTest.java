/*
 * Tests the phone-number login screen and the account screen against the shared server. Each test
 * drives LandActivity's views directly and reads the results from toasts, labels, preferences, the
 * static login in UU2MeApplication and the server's State. Every test starts from newStart() and a
 * fresh device account. The location fields are cleared after each test because they are static
 * and would outlive it.
 */
package com.zalvelin.uu2me.account;

import static android.os.Looper.getMainLooper;
import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.AccountNumberActivity;
import com.zalvelin.uu2me.activity.LandActivity;
import com.zalvelin.uu2me.activity.SettingCardActivity;
import com.zalvelin.uu2me.activity.UserProtocolActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Phone login (LandActivity) and the account screen (AccountNumberActivity), from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The device account made in setUp; quitPhoneAccount checks that quitting replaces it with a
	 * different account.
	 */
	private Lands device;
	private Activity land;
	private EditText number, code;
	private TextView getCode;

	@Before
	public void setUp() {
		newStart();
		device = newUser(); // the device account the app starts with
		// The Me tab opens the login screen with a plain Intent while "isLand" is true.
		land = Robolectric.buildActivity(LandActivity.class).setup().get();
		number = land.findViewById(R.id.et_number);
		code = land.findViewById(R.id.et_identifying);
		getCode = land.findViewById(R.id.tv_identifying);
	}

	@After
	public void noLocation() {
		// phoneLogin sets these static fields; without this reset they would stay set for later
		// tests in the same JVM.
		UU2MeApplication.lat = UU2MeApplication.lng = null;
	}

	private static String newMobile() {
		// Math.random() * 1e8 lies between 0 and 99999999, and %08d pads it to eight digits. A
		// draw of 0.0123 gives 1230000 and the number "13801230000".
		return String.format("138%08d", (int) (Math.random() * 1e8));
	}

	/** Job 1: a malformed number is refused, the SMS code is asked for, a wrong code is refused, the right one logs in. */
	@Test
	public void phoneLogin() {
		// A number starting with 170 is refused with a toast, and the label keeps its idle text,
		// so no countdown started.
		number.setText("17012345678");
		getCode.performClick();
		assertEquals("您输入的电话号码有误，请重新输入!", ShadowToast.getTextOfLatestToast());
		assertEquals("获取验证码", getCode.getText().toString());
		// Location is set before the code request and the login, so the login request carries it.
		UU2MeApplication.lng = "121.47";
		UU2MeApplication.lat = "31.23";
		String mobile = newMobile();
		number.setText(mobile);
		getCode.performClick();
		// idle() runs the countdown's first tick, which shows 59 of the 60 seconds left.
		shadowOf(getMainLooper()).idle();
		assertEquals("59秒后重发", getCode.getText().toString());
		assertTrue(waitUntil(() -> server().smsCode(mobile) != null, 5000));
		String sms = server().smsCode(mobile);
		// Picks a code that must differ from the real one: "111111" if the server sent "000000",
		// and "000000" otherwise.
		code.setText(sms.equals("000000") ? "111111" : "000000");
		land.findViewById(R.id.btn_enter).performClick();
		assertTrue(waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(land.isFinishing());
		code.setText(sms);
		land.findViewById(R.id.btn_enter).performClick();
		assertTrue(waitUntil(land::isFinishing, 5000));
		// The user is looked up on the server by mobile, because the login created it and the test
		// never saw its uid.
		String uid = onServer(s -> s.users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().get().uid);
		assertEquals("31.23", onServer(s -> s.lastParams.get("login&dologin").get("lat"))); // LandLoginTask sent lng twice
		assertEquals(uid, UU2MeApplication.lands.data.uid);
		assertEquals(uid, SharedPreferenceUtil.getString(app, "userId"));
		assertEquals(mobile, SharedPreferenceUtil.getString(app, "tv_phone_number"));
		assertFalse(SharedPreferenceUtil.getBoolean(app, "isLand"));
		// a first-time user has no role yet: the role card comes next, and Home hears of the login
		started(land, SettingCardActivity.class);
		assertNotNull(broadcast("LandHomeChangeReceiver"));
	}

	/** "Get code" is locked while the 60 s run: a tap then starts nothing; afterwards a new code can be had. */
	@Test
	public void countdownLocksGetCode() {
		String mobile = newMobile();
		number.setText(mobile);
		getCode.performClick();
		// The first code is kept so the final wait can tell a new code from it.
		assertTrue(waitUntil(() -> server().smsCode(mobile) != null, 5000));
		String first = server().smsCode(mobile);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
		getCode.performClick();
		shadowOf(getMainLooper()).idle();
		// The label still reads 29, not 59, so the tap in mid-run did not restart the countdown.
		assertEquals("29秒后重发", getCode.getText().toString());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("获取验证码", getCode.getText().toString());
		getCode.performClick();
		// Passes once the server holds a code different from the first, which shows that the tap
		// after the countdown sent a new request.
		assertTrue(waitUntil(() -> !first.equals(server().smsCode(mobile)), 5000));
	}

	/** Each clear button shows while its own field has focus and text (LandCodeFocusListener read the phone field), and empties it. */
	@Test
	public void clearButtons() {
		View clearPhone = land.findViewById(R.id.fl_delete_phone), clearCode = land.findViewById(R.id.fl_delete);
		number.setText(newMobile());
		assertEquals(View.VISIBLE, clearPhone.getVisibility());
		// With focus moved to the empty code field, its clear button stays hidden until text
		// arrives.
		code.requestFocus();
		assertEquals(View.GONE, clearCode.getVisibility());
		code.setText("12");
		assertEquals(View.VISIBLE, clearCode.getVisibility());
		land.findViewById(R.id.iv_delete).performClick();
		assertEquals("", code.getText().toString());
		// Emptying the field also hides its button again.
		assertEquals(View.GONE, clearCode.getVisibility());
		land.findViewById(R.id.iv_delete_phone).performClick();
		assertEquals("", number.getText().toString());
		assertEquals(View.GONE, clearPhone.getVisibility());
	}

	/** The agreement link opens UserProtocolActivity, which shows the server's text. */
	@Test
	public void agreement() {
		land.findViewById(R.id.tv_agreement).performClick();
		// Opens the intent that the agreement link started; its text arrives from the server after
		// a load.
		Activity p = open(started(land, UserProtocolActivity.class));
		TextView text = p.findViewById(R.id.tv_deliberation);
		assertTrue(waitUntil(() -> text.getText().toString().contains("用户协议"), 5000));
	}

	/** Job 2: the account screen shows the phone number; quitting makes and logs in a new device account, then opens the login screen. */
	@Test
	public void quitPhoneAccount() {
		SharedPreferenceUtil.saveBoolean(app, "isLand", false); // as the phone login leaves them
		SharedPreferenceUtil.saveString(app, "tv_phone_number", "13800138000");
		Activity a = Robolectric.buildActivity(AccountNumberActivity.class).setup().get();
		assertEquals("13800138000", text(a, R.id.tv_phone_number));
		a.findViewById(R.id.btn_quit).performClick();
		// Quitting asks for confirmation in a dialog, and the account change starts only after the
		// confirm tap.
		tapDialog(R.id.tv_confirm);
		assertTrue(waitUntil(a::isFinishing, 5000));
		String uid = SharedPreferenceUtil.getString(app, "userId");
		// A different uid shows that a new device account was made instead of the old one being
		// reused.
		assertNotEquals(device.data.uid, uid);
		assertEquals(uid, SharedPreferenceUtil.getString(app, "quitId"));
		assertEquals(uid, UU2MeApplication.lands.data.uid);
		// The server maps the app's new token to that same uid, so the app holds a working login
		// for the new account.
		assertEquals(uid, onServer(s -> s.tokens.get(UU2MeApplication.lands.data.token)));
		assertTrue(SharedPreferenceUtil.getBoolean(app, "isLand"));
		started(a, LandActivity.class);
		assertNotNull(broadcast("LandHomeChangeReceiver"));
	}
}
