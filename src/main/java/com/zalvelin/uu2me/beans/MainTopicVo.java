/*
 * Keeps name, context and picUrl privately, with no accessors declared.
 */
package com.zalvelin.uu2me.beans;

public class MainTopicVo extends BaseVo {
	private String name;
	private String context;
	private String picUrl;
	
}
