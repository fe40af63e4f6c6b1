package com.zalvelin.uu2me.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.zalvelin.uu2me.beans.WallTopicDetailVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.Base64Utils;
import com.zalvelin.uu2me.util.http.ConnectionUtil;
import com.zalvelin.uu2me.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * zxing.CaptureActivity: a topic's QR code from a camera frame or an album picture opens its chat;
 * a code that names no topic shows the failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureScanTest {

	private CaptureActivity cap;

	@Before
	public void setUp() {
		CameraManager.getInstance().closeDriver(); // a screen left resumed by another test holds it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ServerTestSupport.server();
	}

	/** A new account with a role, and a topic of it made through the app's own calls. */
	private static WallTopicDetailVo newTopic(String isGroup) {
		Lands me = ServerTestSupport.newUser();
		ConnectionUtil.post(Base64Utils.encryptBASE64("{\"token\":\"" + me.data.token + "\",\"uid\":\"" + me.data.uid
				+ "\",\"role_nickname\":\"Ann\",\"photo_id\":\"hp_1.jpg\"}"), "mod=image&func=do_addrole_upload");
		return ApiClient.getInstance().createTopic("d", "0", me.data.uid, "0", "T", "", "", "", "", isGroup, "1", "", "", "1").getData();
	}

	/** Opens the scanner as the topics list's scan icon does, and taps "扫描". */
	private void openScanner() {
		cap = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		cap.findViewById(R.id.btn_scan).performClick();
	}

	/** Hands the camera a 640x480 frame showing text as a QR code. */
	private void frame(String text) throws Exception {
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
		for (int y = 0; y < 480; y++)
			for (int x = 0; x < 640; x++)
				nv21[y * 640 + x] = (byte) (x >= 120 && x < 520 && y >= 40 && y < 440 && m.get(x - 120, y - 40) ? 0 : 255);
		shadowOf(camera()).invokePreviewCallback(nv21);
	}

	private static Camera camera() throws Exception {
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(CameraManager.getInstance());
	}

	private MediaPlayer beep() throws Exception {
		Field f = CaptureActivity.class.getDeclaredField("mediaPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(cap);
	}

	/** Picks a file in the album through the album button. */
	private void pick(File f) {
		cap.findViewById(R.id.btn_album).performClick();
		Intent pick = shadowOf(cap).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(cap).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	private Intent nextStarted() {
		assertTrue(ServerTestSupport.waitUntil(() -> shadowOf(cap).peekNextStartedActivity() != null, 10000));
		return shadowOf(cap).getNextStartedActivity();
	}

	@Test
	public void cameraFrameOfOneToOneTopicEntersItsChatAsVisitor() throws Exception {
		WallTopicDetailVo t = newTopic("0");
		ServerTestSupport.newUser();
		openScanner();
		frame(t.getChat_url());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep()).getState());
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(t.getTopic_id(), chat.getStringExtra("ROOMID"));
		ChatMsg msg = (ChatMsg) chat.getSerializableExtra("chatMsg");
		assertEquals("Ann", msg.other_nickname);
		assertEquals(t.getRole_id(), msg.to_role_id);
		assertTrue(cap.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the beep ends and rewinds
		assertEquals(0, beep().getCurrentPosition());
	}

	@Test
	public void albumPictureOfTheCreatedTopicCardOpensItsChat() throws Exception {
		WallTopicDetailVo t = newTopic("1");
		// The card CreateTopicTask opens draws the topic's QR code (on a transparent background).
		Intent extras = new Intent().putExtra("TOPIC_ID", t.getTopic_id()).putExtra("TOPIC_URL", t.getChat_url())
				.putExtra("TOPIC_TITLE", "T").putExtra("TOPIC_CONTENT", "d").putExtra("ROLE_NAME", "Ann").putExtra("BG_COLOR", "1");
		TopicCreateOverActivity card = Robolectric.buildActivity(TopicCreateOverActivity.class, extras).setup().get();
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_erweima)).getDrawable()).getBitmap();
		File f = new File(card.getCacheDir(), "qr.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		openScanner();
		pick(f);
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(t.getTopic_id(), chat.getStringExtra("ROOMID"));
		assertEquals("T", ((ChatMsg) chat.getSerializableExtra("chatMsg")).title);
		assertFalse(cap.isFinishing()); // a group chat returns here
	}

	@Test
	public void codeNamingNoTopicShowsDialogWhoseButtonRestartsTheScan() throws Exception {
		ServerTestSupport.newUser();
		openScanner();
		frame("hello world");
		assertTrue(ServerTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_rescan) != null, 10000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("hello world", ((TextView) dialog.findViewById(R.id.tv_scan_text)).getText().toString());
		dialog.findViewById(R.id.btn_rescan).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(cap.isFinishing());
		assertEquals(CaptureActivity.class.getName(), shadowOf(cap).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void oneToOneTopicOfMyOwnOpensOne2OneWithoutRoomId() throws Exception {
		WallTopicDetailVo t = newTopic("0");
		openScanner();
		frame(t.getChat_url());
		Intent one = nextStarted();
		assertEquals(One2OneActivity.class.getName(), one.getComponent().getClassName());
		assertNull(one.getStringExtra("ROOMID"));
		assertEquals(t.getTopic_id(), ((ChatMsg) one.getSerializableExtra("chatMsg")).topic_id);
		assertTrue(cap.isFinishing());
	}

	@Test
	public void albumPictureWithoutCodeToastsFailure() throws Exception {
		openScanner();
		File f = new File(cap.getCacheDir(), "blank.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(f);
		assertTrue(ServerTestSupport.waitUntil(() -> "识别失败!".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(shadowOf(cap).getNextStartedActivity());
	}

	@Test
	public void flashButtonTogglesTheTorchAndBackCloses() throws Exception {
		openScanner();
		Camera.Parameters p = camera().getParameters();
		shadowOf(p).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		camera().setParameters(p);
		cap.findViewById(R.id.btn_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		cap.findViewById(R.id.btn_flash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		cap.findViewById(R.id.btn_back).performClick();
		assertTrue(cap.isFinishing());
	}
}
