package com.zalvelin.uu2me.util;

import android.hardware.Camera;

public class CheckCameraOpenUtile {
    /**
     * 检测手机相机是否被其他应用占用
     */
    public boolean checkCamera() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            // Camera.open throws when the camera cannot be opened, and returns null when there is
            // no back-facing camera; either marks it unusable.
            mCamera = Camera.open();
            isCanUse = mCamera != null;
        } catch (Exception e) {
            isCanUse = false;
        }
        if (isCanUse) {
            // The camera is released at once so the check itself does not keep it held.
            mCamera.release();
        }
        return isCanUse;
    }
}
