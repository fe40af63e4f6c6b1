/*
 * Event sink for one websocket connection: open, close with code and reason, and text or binary
 * frames; onClose may arrive without any onOpen before it.
 */
package com.zalvelin.uu2me.autoblam;

/**
 * 长连接回调（Autobahn的写法），都在主线程调用。子类只需覆盖用到的方法
 */
public abstract class WebSocketListener {

	public void onOpen() {
	}

	/**
	 * Also called when a connect attempt fails.
	 */
	public void onClose(int code, String reason) {
	}

	public void onTextMessage(String payload) {
	}

	/**
	 * Not called by WebSocketClient: text frames always arrive through onTextMessage.
	 */
	public void onRawTextMessage(byte[] payload) {
	}

	public void onBinaryMessage(byte[] payload) {
	}
}
