/*
 * Drives the real app screens under Robolectric against the shared StandInServer and saves a
 * picture of each screen, numbered in the order reached. The run first sets up another user and a
 * topic on the server, then starts the app from its launcher intent with no login and follows the
 * started intents screen by screen. It keeps each ActivityController so Home can later be taken
 * down through its lifecycle, and fixed 1.5 s pauses let loads finish before each capture.
 */
package com.zalvelin.uu2me;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.global.UU2MeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app as a user would (not a test, so a plain "mvn test" skips it): the server stand-in,
 * then the launcher activity under Robolectric; goes through the guide to Home and its three tabs,
 * starts the app a second time, lets another user's message raise the unread badge and opens each
 * row of the Me tab. Each screen reached is saved as a PNG in target/screens/.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	private final File dir = new File("target/screens");
	/**
	 * Counts the pictures taken; each file name starts with this count, so the names sort in the
	 * order the screens were reached.
	 */
	private int shot;
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	@Test
	public void run() throws Exception {
		dir.mkdirs();
		// Another user ("Bee") makes a group topic, before this device's first start.
		Lands b = newUser("Bee");
		String topic = topic(b, "周末去爬山", "1", "topic_desc", "谁一起？");
		// newUser(nick) left Bee's login in this static field; clearing it makes the app start
		// without a login.
		UU2MeApplication.lands = null;
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher opens the welcome screen, which starts the next screen by itself; that
		// screen is opened as the first guide page.
		Activity guide = open(started(open(launcher, "welcome"), null), "guide-1");
		ViewPager pages = guide.findViewById(R.id.vp_guide_bg);
		// Pages 1 and 2 are captured here, and page 0 was saved as guide-1 when the guide opened,
		// so the files run from guide-1 to guide-3.
		for (int i = 1; i < 3; i++) {
			pages.setCurrentItem(i);
			png(guide, "guide-" + (i + 1));
		}
		guide.findViewById(R.id.bt_guide_start).performClick();
		Activity home = open(started(guide, null), "home-topics");
		tabs(home, "first-run");

		// This app's user gets a role ("Ann") and joins Bee's topic.
		Lands a = UU2MeApplication.lands;
		// Reuses the login the app made on its first start; storing the new role's id in it makes
		// say() below send as Ann.
		a.data.role_id = role(a, "Ann");
		say(a, topic, "0", "算我一个");

		// Back leaves Home (the app's task ends); the launcher starts the app again.
		controllers.get(home).pause().stop().destroy();
		home = open(started(open(launcher, "second-start-welcome"), null), "second-start-home");
		// A fixed 1.5 s pause before Bee writes, so the second Home can finish loading first.
		waitUntil(() -> false, 1500);
		say(b, topic, "0", "周六早上八点出发");
		View badge = home.findViewById(R.id.tv_home_number);
		// The result is not checked: the badge picture is saved even if the badge never shows
		// within 5 s.
		waitUntil(badge::isShown, 5000);
		png(home, "pushed-message-badge");
		tabs(home, "second-start");

		int[] rows = {R.id.el_preson_land, R.id.el_preson_part, R.id.el_preson_message, R.id.el_preson_uu,
				R.id.el_preson_opinion, R.id.el_preson_setting};
		for (int row : rows) {
			home.findViewById(row).performClick();
			// Each row is expected to start exactly one activity; if a row started none, screen
			// would be null and the next line would fail.
			Intent screen = shadowOf(home).getNextStartedActivity();
			// The regex drops everything up to the last dot, so ".activity.AccountNumberActivity"
			// becomes "me-row-AccountNumberActivity".
			open(screen, "me-row-" + screen.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		System.out.println("UU2Me screens saved in " + dir.getAbsolutePath());
	}

	private void tabs(Activity home, String name) throws Exception {
		home.findViewById(R.id.rb_home_wall).performClick();
		waitUntil(() -> false, 1500);
		png(home, name + "-wall");
		home.findViewById(R.id.rb_home_me).performClick();
		waitUntil(() -> false, 1500);
		png(home, name + "-me");
	}

	/** Starts the screen an intent names, lets its loads finish and saves it. */
	@SuppressWarnings("unchecked")
	private Activity open(Intent intent, String name) throws Exception {
		ActivityController<?> c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		Activity a = (Activity) c.get();
		controllers.put(a, c);
		// The condition never holds, so this always waits the full 1.5 s while the main looper
		// runs.
		waitUntil(() -> false, 1500);
		png(a, name);
		return a;
	}

	private void png(Activity a, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets animations end
		View v = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which follows the @Config screen of 360
		// by 640 dp at xhdpi.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		// ++shot runs before formatting, so the first file is "01-welcome.png".
		File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
		try (FileOutputStream out = new FileOutputStream(f)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + f.getPath());
	}
}
