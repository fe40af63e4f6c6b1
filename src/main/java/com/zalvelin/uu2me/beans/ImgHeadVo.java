/*
 * Wraps an ImgHeadDataVo, exposed through getData and setData.
 */
package com.zalvelin.uu2me.beans;

public class ImgHeadVo extends BaseVo {
	
	private ImgHeadDataVo data;
	
	public ImgHeadDataVo getData() {
		return data;
	}
	public void setData(ImgHeadDataVo data) {
		this.data = data;
	}
}
