/*
 * Blurs a bitmap with a separable box filter. blur copies the pixels into an int array, runs
 * boxBlur along the rows into tmp, then along the columns back into pix, and writes pix into the
 * bitmap. boxBlur keeps a running per-channel sum over 2r+1 pixels: it adds the pixel entering the
 * window and subtracts the one leaving it.
 */
package com.zalvelin.uu2me.widget;

import android.graphics.Bitmap;

/**
 * 图片虚化：水平、竖直两遍方框模糊，边缘像素向外延伸。
 */
public class BitmapBlur {

	/**
	 * @param sentBitmap 原图
	 * @param radius 模糊半径（像素），小于1时返回null
	 * @param canReuseInBitmap true时直接改写原图（原图须可改写），否则在副本上模糊
	 * @return 模糊后的图
	 */
	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (radius < 1) {
			return null;
		}
		// copy with true gives a mutable bitmap, which setPixels needs.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// 先逐行，再逐列
		boxBlur(pix, tmp, w, h, radius, 1, w);
		// For columns the roles swap: each of the w columns is a run of h pixels, stepping by w.
		boxBlur(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Blurs `lines` runs of `len` pixels; pixel i of run j sits at j * lineStep + i * step.
	 */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		// n is the window size; a radius of 2 averages 5 pixels.
		int n = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int a = 0, red = 0, g = 0, b = 0;
			for (int k = -r; k <= r; k++) {
				// Edge pixels repeat through clamp: with r=2 the first window is p0, p0, p0, p1,
				// p2.
				int p = in[base + clamp(k, len) * step];
				// The unsigned shift keeps alpha in 0..255 with no sign extension.
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
				// After pixel i is written the window slides: pixel i-r leaves and pixel i+r+1
				// enters, ready for i+1. Integer division above truncates each channel average.
				int pOut = in[base + clamp(i - r, len) * step];
				int pIn = in[base + clamp(i + r + 1, len) * step];
				a += (pIn >>> 24) - (pOut >>> 24);
				red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				b += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
