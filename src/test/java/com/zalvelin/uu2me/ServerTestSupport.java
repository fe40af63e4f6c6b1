package com.zalvelin.uu2me;

import android.os.Looper;

import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.UserId;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.server.StandInServer;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;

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
}
