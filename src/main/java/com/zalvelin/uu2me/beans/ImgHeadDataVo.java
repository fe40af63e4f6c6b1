/*
 * Holds a new role's photo value and role id; the accessors read and write the private fields
 * directly, with no checks.
 */
package com.zalvelin.uu2me.beans;

public class ImgHeadDataVo extends BaseVo {
	private String new_rolephoto;
	private String newroleid;
	public String getNew_rolephoto() {
		return new_rolephoto;
	}
	public void setNew_rolephoto(String new_rolephoto) {
		this.new_rolephoto = new_rolephoto;
	}
	public String getNewroleid() {
		return newroleid;
	}
	public void setNewroleid(String newroleid) {
		this.newroleid = newroleid;
	}
	
}
