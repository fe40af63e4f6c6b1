/*
 * WebSocket client wrapper around Java-WebSocket. connect replaces any earlier connection and
 * starts the new one. Library callbacks for open, text, binary and close are posted to the main
 * thread for the given listener, while errors are only logged. Sending checks that the socket is
 * open and drops the text otherwise.
 */
package com.zalvelin.uu2me.autoblam;

import android.os.Handler;
import android.os.Looper;

import com.zalvelin.uu2me.util.LogUtil;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

/**
 * 长连接客户端（Autobahn的写法，底层是Java-WebSocket）。连接在后台线程进行，回调都转到主线程
 */
public class WebSocketClient {

	/**
	 * The current connection, replaced on every connect. All access except send goes through
	 * synchronized methods.
	 */
	private org.java_websocket.client.WebSocketClient client;

	/**
	 * Starts connecting and returns at once; a previous connection is closed first.
	 */
	public synchronized void connect(String url, final WebSocketListener listener) {
		if (client != null) {
			// The old client is closed before the field is replaced, so this object holds at most
			// one client.
			client.close();
		}
		// The library calls back on its own thread. Posting through a main-looper Handler makes
		// every listener call run on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		client = new org.java_websocket.client.WebSocketClient(URI.create(url)) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onOpen();
					}
				});
			}

			@Override
			public void onMessage(final String message) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onTextMessage(message);
					}
				});
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				// The bytes are copied out now because the posted runnable runs later. The copy
				// holds the remaining() bytes from the buffer's current position.
				final byte[] payload = new byte[bytes.remaining()];
				bytes.get(payload);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onBinaryMessage(payload);
					}
				});
			}

			@Override
			public void onClose(final int code, final String reason, boolean remote) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onClose(code, reason);
					}
				});
			}

			@Override
			public void onError(Exception ex) {
				// Only logged. The listener is not told of errors here.
				LogUtil.e("WebSocket error: " + ex);
			}
		};
		client.connect();
	}

	public synchronized boolean isConnected() {
		// False before the first connect and while a connection is still opening.
		return client != null && client.isOpen();
	}

	/**
	 * Sends a text frame; dropped when not connected.
	 */
	public synchronized void sendTextMessage(String text) {
		if (isConnected()) {
			// The open check and the send happen under the same lock, so connect cannot swap the
			// client between them.
			client.send(text);
		} else {
			LogUtil.e("WebSocket not connected, message dropped");
		}
	}

	/**
	 * Not synchronized itself; sendTextMessage takes the lock.
	 */
	public void send(String text) {
		sendTextMessage(text);
	}
}
