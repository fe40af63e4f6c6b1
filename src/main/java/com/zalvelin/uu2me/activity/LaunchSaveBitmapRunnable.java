package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalvelin.uu2me.util.bitmaputil.Bimp;
import com.zalvelin.uu2me.util.bitmaputil.FileUtils;

/**
 * Decodes and saves each new path in Bimp.drr, starting at Bimp.max.
 */
class LaunchSaveBitmapRunnable implements Runnable {

    final LaunchActivity activity;

    LaunchSaveBitmapRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (true) {
            // Once every path is processed, sends a final message 1 and stops.
            if (Bimp.max == Bimp.drr.size()) {
                Message message = new Message();
                message.what = 1;
                activity.handler.sendMessage(message);
                break;
            } else {
                try {
                    String path = Bimp.drr.get(Bimp.max);
                    System.out.println(path);
                    Bitmap bm = Bimp.revitionImageSize(path);
                    Bimp.bmp.add(bm);
                    // Saved under the file name without folder or extension: ".../a/img.jpg"
                    // becomes "img".
                    FileUtils.saveBitmap(bm, "" + path.substring(
                            path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                    // Each saved image advances max and sends message 1.
                    Bimp.max++;
                    Message message = new Message();
                    message.what = 1;
                    activity.handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A picture that cannot be read leaves Bimp.drr, one read but not saved keeps
                    // its bitmap: the loop moves on and bmp index i still matches drr index i.
                    if (Bimp.bmp.size() > Bimp.max) Bimp.max++; else Bimp.drr.remove(Bimp.max);
                }
            }
        }
    }
}
