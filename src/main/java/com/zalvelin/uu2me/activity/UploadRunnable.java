package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalvelin.uu2me.util.bitmaputil.Bimp;
import com.zalvelin.uu2me.util.bitmaputil.FileUtils;

class UploadRunnable implements Runnable {
    final LaunchActivitySecond activity;

    UploadRunnable(LaunchActivitySecond launchActivitySecond) {
    	this.activity = launchActivitySecond;
    }

    public void run() {
        // Resumes from Bimp.max, so entries already decoded are not done twice. It stops once
        // every path in Bimp.drr has been handled.
        while (Bimp.max != Bimp.drr.size()) {
            try {
                String path = Bimp.drr.get(Bimp.max);
                System.out.println(path);
                Bitmap bm = Bimp.revitionImageSize(path);
                Bimp.bmp.add(bm);
                // The bitmap is saved under the file name without folder or extension; "/x/a.jpg"
                // becomes "a".
                FileUtils.saveBitmap(bm, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                // max advances only after bmp.add, so bmp index i matches drr index i.
                Bimp.max++;
                Message message = new Message();
                message.what = 1;
                this.activity.handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                // A picture that cannot be read leaves Bimp.drr, one read but not saved keeps
                // its bitmap: the loop moves on and bmp index i still matches drr index i.
                if (Bimp.bmp.size() > Bimp.max) Bimp.max++; else Bimp.drr.remove(Bimp.max);
            }
        }
        // A final message 1 is sent even when nothing was left to decode.
        Message message2 = new Message();
        message2.what = 1;
        this.activity.handler.sendMessage(message2);
    }
}
