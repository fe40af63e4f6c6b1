package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalvelin.uu2me.util.bitmaputil.Bimp;
import com.zalvelin.uu2me.util.bitmaputil.FileUtils;

/**
 * Loads each path in Bimp.drr from index Bimp.max onward into Bimp.bmp. Bimp.max counts the
 * bitmaps loaded so far.
 */
class BitmapLoadRunnable implements Runnable {
	final LaunchActivityThird.GridImageAdapter grid;

	BitmapLoadRunnable(LaunchActivityThird.GridImageAdapter gridImageAdapter) {
		grid = gridImageAdapter;
	}

	@Override
	public void run() {
		while (true) {
			// Exits once every path is loaded, after one last refresh.
			if (Bimp.max == Bimp.drr.size()) {
				Message message = new Message();
				message.what = 1;
				grid.uiHandler.sendMessage(message);
				break;
			}
			try {
				String path = Bimp.drr.get(Bimp.max);
				System.out.println(path);
				Bitmap bm = Bimp.revitionImageSize(path);
				Bimp.bmp.add(bm);
				// Keeps the file name without folder or extension, e.g. "/a/b/img1.jpg" gives
				// "img1".
				String newStr = path.substring(path.lastIndexOf("/") + 1,
						path.lastIndexOf("."));
				FileUtils.saveBitmap(bm, "" + newStr);
				Bimp.max += 1;
				Message message = new Message();
				message.what = 1;
				grid.uiHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				// A picture that cannot be read leaves Bimp.drr, one read but not saved keeps
				// its bitmap: the loop moves on and bmp index i still matches drr index i.
				if (Bimp.bmp.size() > Bimp.max) Bimp.max++; else Bimp.drr.remove(Bimp.max);
			}
		}
	}
}
