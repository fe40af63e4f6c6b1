/*
 * Turns face codes in chat text into inline images read from the app's assets, sized to match the
 * text. getEmotionContent wraps a string and passes the TextView's text size to setFaceSpans.
 * setFaceSpans scans the text with FACE and lays an ImageSpan over each match. The file also holds
 * pass-through helpers for outgoing text and for string checks.
 */
package com.zalvelin.uu2me.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

	/**
	 * 表情代码，如[#face/png/f_static_012.png#]，括号内是assets里的图片路径
	 */
	private static final Pattern FACE = Pattern.compile("\\[#(face/png/f_static_\\d{3}\\.png)#\\]");

	/**
	 * 把文字里的表情代码换成assets里的表情图，大小与textView的字号相同
	 */
	public static SpannableString getEmotionContent(Context context, TextView textView, String source) {
		SpannableString spannable = new SpannableString(source);
		// getTextSize is a float in pixels and the cast truncates it, so a size of 15.75px gives
		// 15px-square faces.
		setFaceSpans(context, spannable, (int) textView.getTextSize());
		return spannable;
	}

	/**
	 * 把文字里还没有图片的表情代码换成assets里的表情图，size像素见方
	 */
	public static void setFaceSpans(Context context, Spannable text, int size) {
		Matcher matcher = FACE.matcher(text);
		while (matcher.find()) {
			// A code already covered by an ImageSpan is left alone, so calling this again on the
			// same Spannable never stacks a second image.
			if (text.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
				continue;
			}
			// If the asset is missing or cannot be decoded, the code throws inside the try. The
			// error is logged, that code stays as plain text, and the loop goes on to the next
			// match.
			try {
				InputStream in = context.getAssets().open(matcher.group(1));
				Bitmap face = BitmapFactory.decodeStream(in);
				in.close();
				Bitmap scaled = Bitmap.createScaledBitmap(face, size, size, true);
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after the code out of
				// the image span.
				text.setSpan(new ImageSpan(context, scaled), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				LogUtil.e("setFaceSpans " + matcher.group(1) + ": " + e);
			}
		}
	}

	/**
	 * 发送前的文字处理：原样发送
	 */
	public static String replaceSend(String text) {
		return text;
	}

	public static boolean stringIsNotNull(String str) {
		// True only for a non-null string of length 1 or more; whitespace-only text passes.
		return !StringUtil.isNullOrEmpty(str);
	}
}
