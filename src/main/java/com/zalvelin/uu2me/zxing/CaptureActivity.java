/*
 * Scans QR codes from the camera or from an album picture. surfaceCreated and onResume both call
 * startScan, with hasSurface guarding onResume, and onPause closes the camera. Preview frames
 * arrive one at a time: a failed decode asks for the next frame, while a found code stops the loop
 * and goes to handleResult. Album picks go through onActivityResult, which finds a file path and
 * decodes it on a new thread. handleResult beeps and starts TopicLookupTask, and onCheckFailed
 * shows the text with a rescan button.
 */
package com.zalvelin.uu2me.zxing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.zxing.camera.CameraManager;

import java.util.Hashtable;

/**
 * Scans a topic's QR code, from the camera preview or from a picture of the album, and opens
 * that topic's chat through TopicLookupTask.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Shared with AlbumClickListener, which starts the picker under this code.
	 */
	static final int REQUEST_ALBUM = 1;

	ResultHandler handler;

	/** Path of the picture picked in the album, decoded by PhotoDecodeRunnable. */
	String photoPath;

	/** The picture last decoded from the album. */
	Bitmap scanImage;

	/** Set back by ResumeScanTask, 500 ms after a resume click. */
	volatile boolean clickable = true;

	private SurfaceView surfaceView;

	/**
	 * True from surfaceCreated until surfaceDestroyed. onResume starts the camera only if the
	 * surface already exists; otherwise surfaceCreated does it.
	 */
	private boolean hasSurface;

	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		handler = new ResultHandler(this);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceView.getHolder().addCallback(this);
		// A tap on the preview resumes scanning.
		surfaceView.setOnClickListener(new ResumeScanClickListener(this));
		findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.btn_flash).setOnClickListener(new FlashClickListener(this));
		findViewById(R.id.btn_album).setOnClickListener(new AlbumClickListener(this));
		findViewById(R.id.btn_scan).setOnClickListener(new ScanClickListener(this));
		// create() gives null where the sound cannot be played.
		mediaPlayer = MediaPlayer.create(this, R.raw.beep);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new RewindOnCompletionListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			startScan();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The camera is freed on every pause and reopened by onResume or surfaceCreated.
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startScan();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Opens the camera onto the preview, if it is not open yet, and scans its frames.
	 */
	void startScan() {
		try {
			// If opening fails, a toast shows and no frame is ever requested.
			CameraManager.getInstance().openDriver(surfaceView.getHolder());
		} catch (Exception e) {
			LogUtil.e(e);
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		}
		resumeScan();
	}

	/**
	 * Scans the next preview frames again, after a decoded code stopped the scan.
	 */
	void resumeScan() {
		CameraManager.getInstance().requestPreviewFrame(this);
	}

	/**
	 * Each frame is decoded on arrival; the scan stops at the first code found, and otherwise
	 * asks for the next frame.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Luminance comes from the whole preview frame, from (0, 0) at full size, not reversed.
		Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false));
		if (result != null) {
			handleResult(result.getText(), null);
		} else {
			resumeScan();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		// Cleared so a path from an earlier pick is never decoded again.
		photoPath = null;
		// Asks the media provider for the DATA column, the picture's file path.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				photoPath = cursor.getString(0);
			}
			cursor.close();
		}
		// A file:// uri has no provider to ask.
		if (photoPath == null) {
			photoPath = uri.getPath();
		}
		// The file is read and its pixels processed off the main thread.
		new Thread(new PhotoDecodeRunnable(this)).start();
	}

	/**
	 * Decodes the QR code of the picture at path, or gives null. The app draws its QR codes on a
	 * transparent background, which zxing would read as black, so every pixel is laid over white
	 * first.
	 */
	Result decodePhoto(String path) {
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		// Kept whether or not a code is found.
		scanImage = bitmap;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel: a 4000 × 3000 picture needs 12 million ints, 48 MB.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			// The unsigned shift keeps alpha in 0..255 instead of making it negative.
			int alpha = pixels[i] >>> 24;
			int white = 255 * (255 - alpha);
			// Blends each channel over white: c × a / 255 + (255 − a). Alpha 0 gives 255 (white),
			// alpha 255 keeps c, and black at alpha 128 gives 127.
			int r = (((pixels[i] >> 16) & 0xff) * alpha + white) / 255;
			int g = (((pixels[i] >> 8) & 0xff) * alpha + white) / 255;
			int b = ((pixels[i] & 0xff) * alpha + white) / 255;
			// Every pixel is made fully opaque.
			pixels[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return decode(new RGBLuminanceSource(width, height, pixels));
	}

	private Result decode(LuminanceSource source) {
		// UTF-8 is the character set used to read the code's text bytes, and TRY_HARDER makes
		// zxing search more thoroughly.
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (ReaderException e) {
			return null;
		}
	}

	/**
	 * The one sink of decoded text: beeps and looks the text up as a topic's chat URL.
	 */
	void handleResult(String text, Bitmap barcode) {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		// Nothing here asks for another frame, so the camera scan stays stopped after a result
		// until resumeScan or startScan runs.
		new TopicLookupTask(this, this, true, text).execute();
	}

	/**
	 * The text names no topic: a dialog shows it, and its button starts the scan afresh.
	 */
	void onCheckFailed(String text) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_scan_failed);
		((TextView) dialog.findViewById(R.id.tv_scan_text)).setText(text);
		dialog.findViewById(R.id.btn_rescan).setOnClickListener(new RestartDialogClickListener(this, dialog));
		dialog.show();
	}
}
