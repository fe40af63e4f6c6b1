/*
 * Robolectric tests for the feedback, settings, about and upgrade screens, each run against the
 * local test server from ServerTestSupport. Every test starts from a fresh start and a new
 * logged-in user, and the server state is read back through onServer. Update tests put the apk
 * bytes on the server and then drive VersionService by hand through download(), ending at the
 * installer intent. The @After step takes the APK off the server again, so a test that sets it
 * never leaves an update on offer for the next one.
 */
package com.zalvelin.uu2me.account;

import static android.os.Looper.getMainLooper;
import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.AboutUUActivity;
import com.zalvelin.uu2me.activity.NewsNoticeActivity;
import com.zalvelin.uu2me.activity.OpinionActivity;
import com.zalvelin.uu2me.activity.SettingActivity;
import com.zalvelin.uu2me.activity.UserProtocolActivity;
import com.zalvelin.uu2me.newversin.VersionService;
import com.zalvelin.uu2me.newversin.VersionUpgradeActivity;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Random;

/** Feedback, settings (cache, notifications), about with the update check, and the upgrade screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The application whose shadow records the activities started from services, such as the
	 * installer intent.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The APK body the server serves. Filled in setUp with a fixed seed, so its 50000 bytes can be
	 * compared byte for byte with the downloaded file.
	 */
	private final byte[] apk = new byte[50000];
	private String uid;

	@Before
	public void setUp() {
		// Resets the server and app to a fresh start; newUser then logs in, and its uid is later
		// matched against the stored feedback.
		newStart();
		uid = newUser().data.uid;
		new Random(7).nextBytes(apk);
	}

	@After
	public void noNewVersion() {
		// Clears the offered APK so the next test's about screen and upgrade URL see no update;
		// failedDownload relies on this empty state to get its 404.
		server().state.apk = null;
	}

	/** The download runs in VersionService (Robolectric does not run started services: drive it) and ends at the installer. */
	private void download(Intent service) throws Exception {
		// Builds the service from the intent the screen started and delivers one start command by
		// hand; the download runs off the main thread from here.
		VersionService v = Robolectric.buildService(VersionService.class, service).create().startCommand(0, 1).get();
		// The service calling stopSelf marks the end of the download; waits up to 5 s for it.
		assertTrue(waitUntil(() -> shadowOf(v).isStoppedBySelf(), 5000));
		Intent install = shadowOf(app).getNextStartedActivity();
		// The activity started at the end must be the package installer's view of an APK file.
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's file URI must point to a file whose bytes are exactly those the server
		// offered, which proves the download completed.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	/** Job 5: empty feedback is refused; feedback with a contact reaches the server. */
	@Test
	public void feedback() {
		Activity a = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		a.findViewById(R.id.fl_home_rightview).performClick();
		// With both fields empty the submit button only shows this toast and sends nothing.
		assertEquals("吐槽内容不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_opinion_des)).setText(" 图片加载太慢 ");
		((EditText) a.findViewById(R.id.et_opinion_number)).setText("13800138000");
		// The description carries spaces at both ends; the server copy below shows it trimmed to
		// "图片加载太慢".
		a.findViewById(R.id.fl_home_rightview).performClick();
		// The screen closes only after the server has answered, so waiting for isFinishing also
		// waits for the request.
		assertTrue(waitUntil(a::isFinishing, 5000));
		assertEquals("吐槽成功!", ShadowToast.getTextOfLatestToast());
		// The newest advice entry is the one just sent, since this test's user posted nothing
		// else.
		Map<String, Object> last = onServer(s -> s.advice.get(s.advice.size() - 1));
		assertEquals(uid, last.get("uid"));
		assertEquals("图片加载太慢", last.get("message"));
		assertEquals("13800138000", last.get("contact"));
	}

	/** Job 6: the image cache's size label and clearing it; the notification switches. */
	@Test
	public void settings() {
		// Leaves the memory cache holding only the bitmap put in below.
		ImageLoader.getInstance().stop(); // no late picture of an earlier screen may land in the cache
		ImageLoader.getInstance().clearMemoryCache();
		// A 100x100 ARGB_8888 bitmap takes 100*100*4 = 40000 bytes; 40000 / 1024 = 39.0625, which
		// is the "39.06K" the label must show.
		ImageLoader.getInstance().getMemoryCache().put("k", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("39.06K", text(a, R.id.tv_settring));
		a.findViewById(R.id.el_settring_clean).performClick();
		// The progress bar shows while the cache is being cleared.
		assertEquals(View.VISIBLE, a.findViewById(R.id.prb_settring).getVisibility());
		// Advances the main looper 500 ms so the clearing can post its result, then checks the
		// label, the toast and the hidden bar.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("0.00", text(a, R.id.tv_settring));
		assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.prb_settring).getVisibility());

		a.findViewById(R.id.el_settring_message).performClick();
		// The message-settings row opens the notification screen, which is then built and shown.
		Activity n = open(started(a, NewsNoticeActivity.class));
		n.findViewById(R.id.sb_notice_news).performClick();
		// Turning new-message notifications off hides the sound and vibration options and stores
		// false under both keys.
		assertEquals("新消息通知（关闭）", text(n, R.id.tv_notice_news));
		assertEquals(View.GONE, n.findViewById(R.id.ly_voice_shake).getVisibility());
		assertFalse(SharedPreferenceUtil.getBoolean(app, "sb_notice_news"));
		assertFalse(SharedPreferenceUtil.getBoolean(app, "new_notice_all")); // MyActivity resumes push by it
		// Switching notifications off also opens the system settings screen.
		assertEquals("android.settings.SETTINGS", shadowOf(n).getNextStartedActivity().getAction());
		n.findViewById(R.id.sb_notice_sound).performClick();
		assertEquals("声音（开启）", text(n, R.id.tv_notice_sound));
		// Sound is read with getBooleanFalse, and after one tap it reads true, matching the
		// "声音（开启）" label.
		assertTrue(SharedPreferenceUtil.getBooleanFalse(app, "sb_notice_sound"));
	}

	/** Job 7: the version, the offered update downloaded to the installer, sharing and the agreement. */
	@Test
	public void aboutAndUpdate() throws Exception {
		// With an APK on the server, the about screen's version check finds a newer version.
		server().state.apk = apk;
		Activity a = Robolectric.buildActivity(AboutUUActivity.class).setup().get();
		assertEquals("1.0", text(a, R.id.tv_version));
		// The "new" mark appears only once the version check has answered; the offered version,
		// 2.0, is compared with the installed 1.0.
		assertTrue(waitUntil(() -> a.findViewById(R.id.tv_news).getVisibility() == View.VISIBLE, 5000));
		assertEquals("2.0", text(a, R.id.tv_about_uu_news));
		a.findViewById(R.id.rl_about_uu_news).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本：2.0", text(d.getWindow().getDecorView(), R.id.tv_version_name));
		// Confirming the update dialog dismisses it and starts VersionService, whose intent
		// download() then runs.
		d.findViewById(R.id.bt_version_ok).performClick();
		assertFalse(d.isShowing());
		download(shadowOf(a).getNextStartedService());

		a.findViewById(R.id.rl_about_uu_share).performClick();
		// Sharing goes through a system chooser rather than one chosen app.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		a.findViewById(R.id.tv_about_uu_agreement).performClick();
		started(a, UserProtocolActivity.class);
	}

	/** Upgrade: opened by Home's prompt with the login data's "downloadUrl", it shows the progress and closes at the end. */
	@Test
	public void upgrade() throws Exception {
		server().state.apk = apk;
		// A second login returns the download URL, which is only present while an APK is on offer.
		String url = newUser().data.versionURL;
		Activity a = Robolectric.buildActivity(VersionUpgradeActivity.class,
				new Intent(app, VersionUpgradeActivity.class).putExtra("downloadUrl", url)).setup().get();
		download(shadowOf(a).getNextStartedService());
		// The progress label reaches 100% and the screen closes itself once the service has
		// finished.
		assertEquals("100%", text(a, R.id.textView2));
		assertTrue(a.isFinishing());
	}

	/** A failed download says so, and the upgrade screen closes. */
	@Test
	public void failedDownload() {
		// Builds the URL from the server's own port; with state.apk left null by @After, the file
		// is missing.
		String url = "http://127.0.0.1:" + server().httpPort() + "/apk/UU2Me.apk"; // no APK on offer: 404
		Activity a = Robolectric.buildActivity(VersionUpgradeActivity.class,
				new Intent(app, VersionUpgradeActivity.class).putExtra("downloadUrl", url)).setup().get();
		VersionService v = Robolectric.buildService(VersionService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1).get();
		// On the failed download the upgrade screen closes with a toast, and the service still
		// stops itself.
		assertTrue(waitUntil(a::isFinishing, 5000));
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(v).isStoppedBySelf());
	}
}
