/*
 * Drives the QR scanner screen under Robolectric, using the static helpers of ServerTestSupport
 * for accounts, topics and server calls. Each test first makes its accounts and topics, then opens
 * CaptureActivity and presses scan. It then hands the scanner a code in one of two ways: as a
 * synthetic NV21 preview frame through the shadow camera, or as a PNG returned to the album pick
 * intent. The assertions check which screen the scanner starts, with which extras, and whether it
 * finishes itself. newTopic must run before frame(chatUrl), because it fills in topic and chatUrl.
 */
package com.zalvelin.uu2me.zxing;

import static com.zalvelin.uu2me.ServerTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.ServerTestSupport;
import com.zalvelin.uu2me.activity.One2OneActivity;
import com.zalvelin.uu2me.activity.TopicCreateOverActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.util.CheckCameraOpenUtile;
import com.zalvelin.uu2me.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * zxing.CaptureActivity: a topic's QR code from a camera frame or an album picture opens its chat;
 * a code that names no topic shows the failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureScanTest {

	/**
	 * Set only by openScanner; beep() and pick() read it, so they need a scanner opened first.
	 */
	private CaptureActivity cap;
	private Lands owner;
	private String topic, chatUrl;

	@Before
	public void setUp() {
		CameraManager.getInstance().closeDriver(); // a screen left resumed by another test holds it
		// Every media source is reported as 200 ms long with no preparation delay, so the beep can
		// start at once and is over well within the one-second idle of the first test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		newStart();
	}

	/** A new account with a role, and a topic "T" of it. */
	private void newTopic(String isGroup) {
		owner = newUser("Ann");
		topic = topic(owner, "T", isGroup);
		// The frame tests encode exactly this text, and the card test passes it as TOPIC_URL.
		chatUrl = data(call(owner, "topic&get_info", "topic_id", topic), "chat_url");
	}

	/** Opens the scanner as the topics list's scan icon does, and taps "扫描". */
	private void openScanner() {
		cap = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		cap.findViewById(R.id.btn_scan).performClick();
	}

	/** Hands the camera a 640x480 frame showing text as a QR code. */
	private void frame(String text) throws Exception {
		// NV21 is a 640x480 luma plane (307200 bytes) followed by half as many chroma bytes,
		// 460800 in all; only the luma plane is written below, and the chroma bytes stay 0.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		// The 400x400 code is centred: (640-400)/2 = 120 and (480-400)/2 = 40, so pixel (120, 40)
		// reads m.get(0, 0) and pixel (519, 439) reads m.get(399, 399); dark modules become luma 0
		// and everything else 255.
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 640; x++)
				nv21[y * 640 + x] = (byte) (x >= 120 && x < 520 && y >= 40 && y < 440 && m.get(x - 120, y - 40) ? 0 : 255);
		// invokePreviewCallback hands the bytes, as one preview frame, to the preview callback
		// currently set on the shadow camera.
		shadowOf(camera()).invokePreviewCallback(nv21);
	}

	private static Camera camera() {
		// Read by reflection from a private field named camera, so renaming that field breaks
		// these tests only when they run.
		return ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
	}

	private MediaPlayer beep() {
		return ReflectionHelpers.getField(cap, "mediaPlayer");
	}

	/** Picks a file in the album through the album button. */
	private void pick(File f) {
		cap.findViewById(R.id.btn_album).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so later lookups no
		// longer see it.
		Intent pick = shadowOf(cap).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(cap).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	@Test
	public void cameraFrameOfOneToOneTopicEntersItsChatAsVisitor() throws Exception {
		newTopic("0");
		// This further account, which the own-topic test below leaves out, makes the scan reach
		// the chat as a visitor.
		newUser();
		openScanner();
		frame(chatUrl);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep()).getState());
		Intent chat = started(cap, ChatActivity.class);
		assertEquals(topic, chat.getStringExtra("ROOMID"));
		ChatMsg msg = (ChatMsg) chat.getSerializableExtra("chatMsg");
		assertEquals("Ann", msg.other_nickname);
		assertEquals(owner.data.role_id, msg.to_role_id);
		assertTrue(cap.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the beep ends and rewinds
		assertEquals(0, beep().getCurrentPosition());
	}

	@Test
	public void albumPictureOfTheCreatedTopicCardOpensItsChat() throws Exception {
		newTopic("1");
		// The card CreateTopicTask opens draws the topic's QR code (on a transparent background).
		Intent extras = new Intent().putExtra("TOPIC_ID", topic).putExtra("TOPIC_URL", chatUrl)
				.putExtra("TOPIC_TITLE", "T").putExtra("TOPIC_CONTENT", "d").putExtra("ROLE_NAME", "Ann").putExtra("BG_COLOR", "1");
		TopicCreateOverActivity card = Robolectric.buildActivity(TopicCreateOverActivity.class, extras).setup().get();
		// The casts assume img_erweima shows a BitmapDrawable; any other drawable throws
		// ClassCastException here.
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_erweima)).getDrawable()).getBitmap();
		File f = new File(card.getCacheDir(), "qr.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality of 100 is ignored and the transparent background is
			// kept as drawn.
			qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		openScanner();
		pick(f);
		Intent chat = started(cap, ChatActivity.class);
		assertEquals(topic, chat.getStringExtra("ROOMID"));
		assertEquals("T", ((ChatMsg) chat.getSerializableExtra("chatMsg")).title);
		assertFalse(cap.isFinishing()); // a group chat returns here
	}

	@Test
	public void codeNamingNoTopicShowsDialogWhoseButtonRestartsTheScan() throws Exception {
		newUser();
		openScanner();
		frame("hello world");
		// The check waits for btn_rescan inside the latest dialog rather than for any dialog, so
		// some other dialog cannot pass it.
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_rescan) != null, 10000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("hello world", ((TextView) dialog.findViewById(R.id.tv_scan_text)).getText().toString());
		// The rescan button both dismisses the dialog and finishes this scanner; the last line
		// checks that a fresh CaptureActivity was started in its place.
		dialog.findViewById(R.id.btn_rescan).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(cap.isFinishing());
		started(cap, CaptureActivity.class);
	}

	@Test
	public void oneToOneTopicOfMyOwnOpensOne2OneWithoutRoomId() throws Exception {
		newTopic("0");
		openScanner();
		frame(chatUrl);
		Intent one = started(cap, One2OneActivity.class);
		// Scanning one's own one-to-one topic gives One2OneActivity no ROOMID extra; the topic id
		// travels only inside the ChatMsg.
		assertNull(one.getStringExtra("ROOMID"));
		assertEquals(topic, ((ChatMsg) one.getSerializableExtra("chatMsg")).topic_id);
		assertTrue(cap.isFinishing());
	}

	@Test
	public void albumPictureWithoutCodeToastsFailure() throws Exception {
		openScanner();
		File f = new File(cap.getCacheDir(), "blank.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A new 50x50 ARGB_8888 bitmap holds no code, so decoding the saved file fails.
			Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(f);
		assertTrue(waitUntil(() -> "识别失败!".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(shadowOf(cap).getNextStartedActivity());
	}

	/** A device without a back camera, where Camera.open() gives null: the camera check says "not usable". */
	@Test
	@Config(shadows = NoBackCamera.class)
	public void cameraCheckWithoutBackCamera() {
		assertFalse(new CheckCameraOpenUtile().checkCamera());
	}

	/**
	 * Config(shadows = ...) swaps this shadow in for Camera only in the test annotated with it,
	 * and its static open() answers the no-argument Camera.open().
	 */
	@Implements(Camera.class)
	public static class NoBackCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			return null;
		}
	}

	@Test
	public void flashButtonTogglesTheTorchAndBackCloses() throws Exception {
		openScanner();
		// Lists OFF and TORCH as supported flash modes and writes the parameters back to the
		// camera before the flash button is pressed.
		Camera.Parameters p = camera().getParameters();
		shadowOf(p).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		camera().setParameters(p);
		cap.findViewById(R.id.btn_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		// A second press turns the torch off again, so the button toggles rather than only
		// switching on.
		cap.findViewById(R.id.btn_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		cap.findViewById(R.id.btn_back).performClick();
		assertTrue(cap.isFinishing());
	}
}
