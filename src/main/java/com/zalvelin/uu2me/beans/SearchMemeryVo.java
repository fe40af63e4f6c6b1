/*
 * Single public string holder, tied to neither BaseVo nor BaseBeans.
 */
package com.zalvelin.uu2me.beans;

public class SearchMemeryVo {

	/**
	 * 搜索记录Json大串
	 */
	public String search_memery;
	
	
}
