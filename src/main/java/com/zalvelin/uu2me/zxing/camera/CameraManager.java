/*
 * Keeps one process-wide camera handle behind a singleton. openDriver opens the camera and starts
 * the preview, requestPreviewFrame asks for single frames while it is open, toggleFlashLight flips
 * the torch, and closeDriver releases it. Every method checks the shared camera field first, so a
 * call made while the camera is closed does nothing instead of failing.
 */
package com.zalvelin.uu2me.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Holds the one camera of the scan screen: opens it onto the preview surface, hands preview
 * frames to a callback one at a time, and switches the flash light.
 */
public class CameraManager {

	/**
	 * Created when the class loads; getInstance always returns this object, so every caller shares
	 * the same camera field.
	 */
	private static final CameraManager cameraManager = new CameraManager();

	/**
	 * Null whenever no camera is held, both before openDriver and after closeDriver.
	 */
	private Camera camera;

	private CameraManager() {
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	/**
	 * Opens the camera, if it is not open yet, and shows its preview on the holder's surface,
	 * upright for a portrait screen and focusing by itself where the camera can. Camera.open
	 * throws a RuntimeException when there is no camera or another app holds it.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// A second call while the camera is open returns here, so the preview stays on the first
		// holder given.
		if (camera != null) {
			return;
		}
		camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Parameters are written back only when continuous focus is offered; otherwise the camera
		// keeps its default focus mode.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		camera.setDisplayOrientation(90);
		camera.setPreviewDisplay(holder);
		camera.startPreview();
	}

	public void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Clearing the field lets a later openDriver open the camera again.
			camera = null;
		}
	}

	/**
	 * The next preview frame goes to the callback once; the caller asks again for more.
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null) {
			camera.setOneShotPreviewCallback(callback);
		}
	}

	/**
	 * Switches the flash between torch and off, where the camera is open and has a torch.
	 */
	public void toggleFlashLight() {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
			return;
		}
		// getFlashMode may return null; equals on the constant is then false, so the torch is
		// turned on.
		if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		} else {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		}
		camera.setParameters(parameters);
	}
}
