package com.zalvelin.uu2me;

import android.os.Looper;

import com.zalvelin.uu2me.server.StandInServer;
import com.zalvelin.uu2me.util.HttpHelps;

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
