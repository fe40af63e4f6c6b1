package com.zalvelin.uu2me.zxing;

import java.util.TimerTask;

class ResumeScanTask extends TimerTask {
	final ResumeScanClickListener outer;
	
	ResumeScanTask(ResumeScanClickListener outer){
		this.outer = outer;
	}

	@Override
	public void run() {
		// Runs on the main thread and re-enables resumeScan clicks.
		this.outer.activity.clickable = true;
	}
}
