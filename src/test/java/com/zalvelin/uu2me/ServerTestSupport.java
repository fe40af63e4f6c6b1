package com.zalvelin.uu2me;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.UserId;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.server.StandInServer;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one stand-in server per test JVM (per Robolectric sandbox, which all test classes
 * share unless their configs differ), on free ports, with HttpHelps' URLs pointed at it.
 */
public final class ServerTestSupport {
    private static StandInServer server;

    private ServerTestSupport() {
    }

    /** Starts the stand-in on first use and points the app at it; read its state through server().state. */
    public static synchronized StandInServer server() {
        if (server == null) server = StandInServer.start(0, 0);
        HttpHelps.baseUrlapi = "http://127.0.0.1:" + server.httpPort() + "/?";
        HttpHelps.baseUrlpic = HttpHelps.baseUrlapi;
        HttpHelps.wsUrl = "ws://127.0.0.1:" + server.wsPort() + "/ws";
        return server;
    }

    /**
     * Registers a new device account and logs it in with the app's own ApiClient calls, as
     * WelcomeActivity's tasks do: the prefs hold its uid and hash, UU2MeApplication.lands its token.
     */
    public static Lands newUser() {
        server();
        String device = UUID.randomUUID().toString();
        UserId id = ApiClient.getInstance().loginUser(device, "", "secret", null, null, "2", device);
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "userId", id.data.uid);
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "hsah", id.data.hash);
        Lands lands = ApiClient.getInstance().fetchLands(id.data.uid, id.data.hash, device, null, null, "2", "", "");
        UU2MeApplication.lands = lands;
        return lands;
    }

    /** Idles the main looper in a short loop until the condition holds; false on timeout. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * For a test that takes a picture: mounted external storage, and a "media" provider, which
     * Robolectric lacks. Android hands a camera Intent's file:// EXTRA_OUTPUT to MediaStore.scanFile
     * (targetSdk below 30); this stand-in answers with the same file.
     */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);
    }

    public static class MediaStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
