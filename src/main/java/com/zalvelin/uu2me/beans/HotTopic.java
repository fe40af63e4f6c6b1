package com.zalvelin.uu2me.beans;

import java.util.ArrayList;

/**
 * Entries are plain strings; in the sample each keeps its leading '#'.
 */
public class HotTopic extends BaseBeans {

	// "resCode": 200,
	// "resDesc": "OK",
	// "data": [
	// "#果子TIME",
	// "#萌萌哒",
	// "#两个金刚"
	// ]
	public ArrayList<String> data;

}
