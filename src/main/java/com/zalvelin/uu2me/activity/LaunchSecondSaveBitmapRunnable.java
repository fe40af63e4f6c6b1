/*
 * Loads each path in the shared Bimp.drr list into a bitmap, adds it to Bimp.bmp, saves it through
 * FileUtils and advances Bimp.max. After each picture it sends message 1 to the grid adapter's
 * handler. The loop ends with one final message once Bimp.max reaches the size of Bimp.drr. All
 * state lives in Bimp's statics, so two loaders running at once would work on the same lists and
 * counter.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalvelin.uu2me.util.bitmaputil.Bimp;
import com.zalvelin.uu2me.util.bitmaputil.FileUtils;

class LaunchSecondSaveBitmapRunnable implements Runnable {


    final LaunchActivitySecond.PicGridAdapter adapter;

    LaunchSecondSaveBitmapRunnable(LaunchActivitySecond.PicGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        // There is no wait or sleep: the loop runs until every path has either been loaded or
        // dropped.
        while (true) {
            // Bimp.max is both the count of loaded pictures and the index of the next path in
            // Bimp.drr.
            if (Bimp.max == Bimp.drr.size()) {
                // This message is also sent when drr is empty from the start, so the handler
                // always gets at least one message 1.
                Message message = new Message();
                message.what = 1;
                adapter.handler.sendMessage(message);
                break;
            } else {
                try {
                    String path = Bimp.drr.get(Bimp.max);
                    System.out.println(path);
                    // If decoding throws here, nothing has been added to bmp yet, which the catch
                    // detects from bmp.size() equal to max.
                    Bitmap bm = Bimp.revitionImageSize(path);
                    Bimp.bmp.add(bm);
                    // Saves under the file name without folder or extension, e.g. "/a/b/pic.jpg" →
                    // "pic".
                    String newStr = path.substring(
                            path.lastIndexOf("/") + 1,
                            path.lastIndexOf("."));
                    FileUtils.saveBitmap(bm, "" + newStr);
                    // max rises only after the save succeeds, so a failed save leaves bmp one
                    // ahead of max. For example, with max 2 and bmp size 3 the catch advances max
                    // to 3 instead of removing the path.
                    Bimp.max += 1;
                    // Message 1 is sent after each picture and once more when all are done, so the
                    // grid refreshes as pictures load.
                    Message message = new Message();
                    message.what = 1;
                    adapter.handler.sendMessage(message);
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
