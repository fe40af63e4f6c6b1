/*
 * Holds four public string values keyed by a numeric suffix; all start null.
 */
package com.zalvelin.uu2me.beans;

public class Avatar extends BaseVo {
	public String s_0;
	public String s_50;
	public String s_150;
	public String s_250;

}
