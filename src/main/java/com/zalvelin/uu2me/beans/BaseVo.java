/*
 * Response header inherited by every result bean; there are no setters, so only JSON parsing fills
 * these fields.
 */
package com.zalvelin.uu2me.beans;

import java.io.Serializable;

/**
 * 返回结果的基类：resCode为1表示成功，resDesc是给用户看的提示
 */
public class BaseVo implements Serializable {

	private int resCode;
	private String resDesc;

	public int getResCode() {
		return resCode;
	}

	public String getResDesc() {
		return resDesc;
	}
}
