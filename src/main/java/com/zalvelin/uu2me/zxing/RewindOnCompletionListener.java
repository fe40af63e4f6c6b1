/*
 * Rewinds a finished MediaPlayer to position 0 so the next start plays from the beginning.
 */
package com.zalvelin.uu2me.zxing;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final CaptureActivity activity;
	
	RewindOnCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
	
}
