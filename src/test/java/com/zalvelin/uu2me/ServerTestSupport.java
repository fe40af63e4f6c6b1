/*
 * Gives the app tests one shared StandInServer and the helpers built around it. server() starts
 * the server once, points HttpHelps' URLs at its ports and routes the app's AsyncTasks through a
 * counting executor; settle() and newStart() use that count to know that earlier work has ended
 * before the app's static state is cleared. Users, roles, topics and messages are made by calling
 * the server's State directly with a Lands token, and the app's own ApiClient is used only for the
 * first registration and login. The remaining helpers wait on the main looper, read started
 * screens and broadcasts, find views, and mount storage with a media provider for picture tests.
 */
package com.zalvelin.uu2me;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.UserId;
import com.zalvelin.uu2me.fragment.FragmentFactory;
import com.zalvelin.uu2me.fragment.FragmentSelectClassification;
import com.zalvelin.uu2me.fragment.FragmentSelectWall;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.server.StandInServer;
import com.zalvelin.uu2me.server.State;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of every area: one stand-in server per test JVM (per Robolectric sandbox, which all test
 * classes share unless their configs differ) on free ports with HttpHelps' URLs pointed at it; users,
 * roles and topics made on it; a new start of the app; waits; the screens a screen started.
 */
public final class ServerTestSupport {
    /**
     * Null until the first server() call; after that the server keeps running for the rest of the
     * JVM, and every test reuses it.
     */
    private static StandInServer server;
    /** The app's AsyncTasks started (since a test's first server() call) and not yet run. */
    private static final AtomicInteger tasks = new AtomicInteger();
    /** The pictures the media provider stand-in lists; mountStorage() empties it. */
    public static final List<String> album = new ArrayList<>();

    private ServerTestSupport() {
    }

    /**
     * Starts the stand-in on first use and points the app at it; read its state through server().state.
     * The app's AsyncTasks run one after another as always, counted for settle().
     */
    public static synchronized StandInServer server() {
        // Ports 0 and 0 leave the choice of ports to StandInServer; the ports actually used are
        // read back below through httpPort() and wsPort().
        if (server == null) server = StandInServer.start(0, 0);
        // The URLs and the executor are set on every call, not only when the server starts, so
        // each test's first call installs them again even when the server is already running.
        HttpHelps.baseUrlapi = "http://127.0.0.1:" + server.httpPort() + "/?";
        // Pictures are fetched from the same address as the API.
        HttpHelps.baseUrlpic = HttpHelps.baseUrlapi;
        HttpHelps.wsUrl = "ws://127.0.0.1:" + server.wsPort() + "/ws";
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // The count goes up before the task is queued, so settle() sees the task as pending
            // from the moment the app submits it, not only once it starts running.
            tasks.incrementAndGet();
            // SERIAL_EXECUTOR runs one task at a time in the order submitted, so the app's tasks
            // never overlap.
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    // Decrementing in finally keeps the count right when a task throws; otherwise
                    // settle() would wait its full ten seconds and then fail.
                    tasks.decrementAndGet();
                }
            });
        });
        return server;
    }

    /** Reads the stand-in's state under its lock. */
    public static <T> T onServer(Function<State, T> read) {
        // Calling server() here also starts the server when a test reads state before doing
        // anything else.
        State s = server().state;
        // The function runs inside the synchronized block; whatever it returns is used afterwards
        // without the lock.
        synchronized (s) {
            return read.apply(s);
        }
    }

    /** Waits until the stand-in's state meets the condition; false on timeout. */
    public static boolean serverHas(Predicate<State> condition) {
        // Each poll takes the lock again through onServer, so the server can change its state
        // between checks.
        return waitUntil(() -> onServer(condition::test), 5000);
    }

    /**
     * Registers a new device account and logs it in with the app's own ApiClient calls, as
     * WelcomeActivity's tasks do: the prefs hold its uid and hash, UU2MeApplication.lands its token.
     */
    public static Lands newUser() {
        // Makes sure ApiClient's base URLs point at the server before the first request is sent.
        server();
        // A random UUID gives every call a fresh device id to register under.
        String device = UUID.randomUUID().toString();
        UserId id = ApiClient.getInstance().registerUser(device, "", "secret", null, null, "2", device);
        // The uid and hash go into the preferences before the login request is made.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "userId", id.data.uid);
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "hsah", id.data.hash);
        Lands lands = ApiClient.getInstance().loginByUid(id.data.uid, id.data.hash, device, null, null, "2", "", "");
        // StartApp clears this field again when the app must start without a login.
        UU2MeApplication.lands = lands;
        return lands;
    }

    /** newUser() with a first role, its default: the login data the add-role reply gives, as the app keeps it. */
    public static Lands newUser(String nick) {
        // The inner newUser() call registers and logs in first, and its Lands only supplies the
        // token for the add-role call. The return value and UU2MeApplication.lands are then both
        // replaced by the parsed add-role reply.
        Lands lands = JsonUtil.parseJsonToBean(new Gson().toJson(call(newUser(), "image&do_addrole_upload",
                "role_nickname", nick, "photo_id", "hp_2.jpg")), Lands.class);
        UU2MeApplication.lands = lands;
        return lands;
    }

    /** Another role of the user (a preset avatar); its id. */
    public static String role(Lands who, String nick) {
        // Sends the same add-role request that newUser(nick) sends, but takes only "new_role_id"
        // from the reply and leaves UU2MeApplication.lands unchanged.
        return data(call(who, "image&do_addrole_upload", "role_nickname", nick, "photo_id", "hp_2.jpg"), "new_role_id");
    }

    /** A topic of the user's default role (public, on no wall unless wall_id is given); its id. */
    public static String topic(Lands who, String title, String isGroup, String... more) {
        // The caller's extra pairs come after the defaults, and upload() puts all pairs into a
        // HashMap in order, so a repeated key wins. For example, StartApp passes "topic_desc"
        // again, which replaces "about " plus the title.
        List<String> kv = new ArrayList<>(Arrays.asList("title", title, "is_group", isGroup, "topic_desc", "about " + title));
        kv.addAll(Arrays.asList(more));
        return data(call(who, "topic&add", kv.toArray(new String[0])), "topic_id");
    }

    /** A picture stored on the stand-in as image/do_upload stores one; its id. */
    public static String picture(Lands who) {
        // The id is read from the top level of the reply, not from its "data" map as data() reads
        // it.
        return String.valueOf(upload(who, "image&do_upload", png(60, 40)).get("pid"));
    }

    /** A black PNG picture. */
    public static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A new TYPE_INT_RGB image has every pixel at zero, which is black; nothing is drawn
            // on it before encoding.
            ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            // The image is written to an in-memory stream, so any IOException is turned into an
            // AssertionError that ends the test.
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** A message of the user's default role (toRole "0" in a group), straight to the stand-in, which pushes it. */
    public static void say(Lands who, String topic, String toRole, String text) {
        // StartApp sets role_id on its Lands before calling this, so the message goes out as that
        // role.
        call(who, "chat&send_msg", "topic_id", topic, "role_id", who.data.role_id, "content", text, "to_role_id", toRole);
    }

    /** A request of another client with this login, straight to the stand-in; the reply as it builds it. */
    public static Map<String, Object> call(Lands who, String api, String... kv) {
        return upload(who, api, null, kv);
    }

    /**
     * Sends a request to State.call directly, without going through HTTP. The token comes from
     * who, kv is read as key and value pairs, and file is passed as the uploaded bytes or as null.
     */
    public static Map<String, Object> upload(Lands who, String api, byte[] file, String... kv) {
        Map<String, String> p = new HashMap<>();
        p.put("token", who.data.token);
        // kv must have an even length; with an odd length, kv[i + 1] throws
        // ArrayIndexOutOfBoundsException. Because token is put first, a "token" pair in kv
        // replaces it.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return server().state.call(api, p, file, "127.0.0.1:" + server().httpPort());
    }

    /**
     * String.valueOf turns a number into its digits and a missing key into the text "null". A
     * reply with no "data" map fails here with a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static String data(Map<String, Object> reply, String key) {
        return String.valueOf(((Map<String, Object>) reply.get("data")).get(key));
    }

    /**
     * A new start of the app in this test JVM: the tasks of earlier tests are done, and the static state
     * their screens left is cleared (Home's tabs are kept for the process, with the Home they were made for).
     */
    public static void newStart() {
        // Starting the server first installs the counting executor that settle() relies on.
        server();
        // Waits for earlier tests' tasks before clearing, so none of them writes a static field
        // after it has been reset.
        settle();
        // tabCache is private, so it is reached by reflection and emptied in place instead of
        // being replaced.
        ReflectionHelpers.<SparseArray<?>>getStaticField(FragmentFactory.class, "tabCache").clear();
        ReflectionHelpers.setStaticField(FragmentSelectClassification.class, "myAdapter", null);
        FragmentSelectClassification.classificationList = null;
        FragmentSelectWall.wall_data = null;
        FragmentTopicWallWaterFall.wall_id = "0";
        FragmentTopicWallWaterFall.category_id = "0";
        FragmentTopic.topicData = null;
        UU2MeApplication.topic_id = "0";
        UU2MeApplication.state = true;
        UU2MeApplication.photoState = 0;
    }

    /** Home after a new start, as the launcher opens it for the user logged in. */
    public static HomeActivity openHome() {
        newStart();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Idles the main looper in a short loop until the condition holds; false on timeout. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        // Duration.ZERO runs only the main-looper messages already due; the looper clock does not
        // move, so delayed messages stay queued.
        return waitUntil(condition, timeoutMs, Duration.ZERO);
    }

    /** waitUntil with the main looper's clock running along (delayed messages, layout, animations). */
    public static boolean waitWithClock(BooleanSupplier condition, long timeoutMs) {
        return waitUntil(condition, timeoutMs, Duration.ofMillis(20));
    }

    private static boolean waitUntil(BooleanSupplier condition, long timeoutMs, Duration tick) {
        // The timeout is measured in wall-clock time, not looper time, because background threads
        // and the server run in real time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(tick);
            // The condition is checked before the timeout, so it is tested at least once even when
            // timeoutMs is zero.
            if (condition.getAsBoolean()) return true;
            // A condition that never holds, such as () -> false, turns this into a fixed pause of
            // timeoutMs while the looper keeps running; StartApp uses it that way.
            if (System.currentTimeMillis() > end) return false;
            try {
                // The short sleep gives background tasks and the server's threads time to make
                // progress between idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // The interrupt flag is restored and the wait is reported as failed.
                return false;
            }
        }
    }

    /** Waits until the app's AsyncTasks, and those their results start, are done and the main looper is idle. */
    public static void settle() {
        // Both counts are read in the same check. A task's result posted to the main looper may
        // start another task, so a zero count while the looper still has work, or an idle looper
        // while a task is running, does not pass.
        assertTrue("the app's tasks did not end", waitUntil(() -> tasks.get() == 0
                && shadowOf(Looper.getMainLooper()).isIdle(), 10000));
    }

    /** The next screen started (by any activity), checked against the expected one; waits for it briefly. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        // peek only looks, so the wait does not remove the intent it finds.
        assertTrue("nothing started", waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
        // get removes the intent from the queue, so the next started() call sees the screen
        // started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null screen skips the check, for callers that only want whatever started next.
        if (screen != null) assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen an Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The class name comes from the intent's explicit component; an intent without a
            // component fails here with a NullPointerException.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last broadcast sent with this action, or null. */
    public static Intent broadcast(String action) {
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scanning from the end returns the most recent match when the same action was sent more
        // than once.
        for (int i = all.size() - 1; i >= 0; i--) if (action.equals(all.get(i).getAction())) return all.get(i);
        return null;
    }

    /** Taps a view of the dialog on top. */
    public static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The text of a TextView under v, without the spaces some rows pad it with. */
    public static String text(View v, int id) {
        // trim drops leading and trailing whitespace, so a label shown as " 12 " compares equal to
        // "12".
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The shown view under root that shows this text, or null. */
    public static View find(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches;
        // a match that is not shown is skipped, and the search goes on.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        // Searches depth-first in child order and returns the first shown match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = find(((ViewGroup) root).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * For a test that takes a picture: mounted external storage, and a "media" provider, which
     * Robolectric lacks. Android hands a camera Intent's file:// EXTRA_OUTPUT to MediaStore.scanFile
     * (targetSdk below 30); this stand-in answers with the same file. Its image rows are the album's files.
     */
    public static void mountStorage() {
        // Emptying the list first keeps pictures from an earlier test out of the provider's rows.
        album.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the provider under MediaStore.AUTHORITY, so content-resolver calls to the
        // "media" authority reach MediaStandIn.
        Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
    }

    public static class MediaStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            // Ignores the method name and the extras, and always answers with a file Uri of arg,
            // so a scan of a path returns that same path.
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Only the DATA column exists, and projection, selection and sort order are all
            // ignored. The rows are exactly the album's paths in list order, and an empty album
            // gives an empty cursor.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : album) c.addRow(new Object[]{path});
            return c;
        }

        /**
         * onCreate reports success, and the write operations below change nothing and return null
         * or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
