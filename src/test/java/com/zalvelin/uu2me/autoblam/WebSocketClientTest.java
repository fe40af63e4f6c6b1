/*
 * Checks the app's own WebSocketClient against a real Java-WebSocket server on a free loopback
 * port. The server greets each connection with a ping, records every text frame, and echoes it
 * back prefixed with "echo:". The test connects, waits for the greeting, and sends one message
 * through each of the two send methods. It then checks the order the server saw, that the
 * listener's callbacks all ran on the main looper, and finally stops the server and waits for the
 * client to report the close.
 */
package com.zalvelin.uu2me.autoblam;

import static com.zalvelin.uu2me.ServerTestSupport.waitUntil;
import static org.junit.Assert.*;

import android.os.Looper;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * connect/send/receive against a local Java-WebSocket server; callbacks must reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketClientTest {

	/**
	 * Written on the server's thread and read by the test thread.
	 */
	private final List<String> serverGot = new CopyOnWriteArrayList<String>();
	/**
	 * Released in onStart, so the test does not connect before the server has bound its port.
	 */
	private final CountDownLatch started = new CountDownLatch(1);
	private WebSocketServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; getPort gives it to the client later.
		server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
			@Override
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
				// Every new connection gets this greeting first, so its arrival proves the client
				// is connected and receiving.
				conn.send("{\"type\":\"ping\"}");
			}

			@Override
			public void onMessage(WebSocket conn, String message) {
				serverGot.add(message);
				conn.send("echo:" + message);
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
			}

			@Override
			public void onError(WebSocket conn, Exception ex) {
			}

			@Override
			public void onStart() {
				started.countDown();
			}
		};
		// Lets the socket bind even while a recently closed one on the same address lingers.
		server.setReuseAddr(true);
		server.start();
		// Fails setup if the server has not started within 10 seconds.
		assertTrue(started.await(10, TimeUnit.SECONDS));
	}

	@After
	public void stopServer() throws Exception {
		server.stop(1000);
	}

	@Test
	public void connectSendAndReceiveOnMainThread() throws Exception {
		final List<String> events = new CopyOnWriteArrayList<String>();
		final List<Boolean> onMain = new CopyOnWriteArrayList<Boolean>();
		WebSocketClient client = new WebSocketClient();
		assertFalse(client.isConnected());

		client.connect("ws://127.0.0.1:" + server.getPort() + "/ws", new WebSocketListener() {
			@Override
			public void onOpen() {
				events.add("open");
				onMain.add(Looper.myLooper() == Looper.getMainLooper());
			}

			@Override
			public void onTextMessage(String payload) {
				events.add(payload);
				onMain.add(Looper.myLooper() == Looper.getMainLooper());
			}

			@Override
			public void onClose(int code, String reason) {
				events.add("close");
			}
		});
		assertTrue(waitUntil(() -> events.contains("{\"type\":\"ping\"}"), 10000));
		assertTrue(client.isConnected());

		client.sendTextMessage("{\"type\":\"bing_uid\"}");
		// The echo of this second message is awaited below. The server answers in order, so by
		// then it has recorded both messages.
		client.send("{\"type\":\"my_typing\"}");
		assertTrue(waitUntil(() -> events.contains("echo:{\"type\":\"my_typing\"}"), 10000));
		assertEquals(List.of("{\"type\":\"bing_uid\"}", "{\"type\":\"my_typing\"}"), serverGot);
		assertEquals("open", events.get(0));
		assertFalse(onMain.contains(false));

		// The close is started from the server side, so the client has to notice it through its
		// listener and drop its connected state.
		server.stop(1000);
		assertTrue(waitUntil(() -> events.contains("close"), 10000));
		assertFalse(client.isConnected());
	}
}
