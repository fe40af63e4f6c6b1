/*
 * Holds an upload material id and an upload URL; the getters and setters read and write the
 * private fields with no checks or conversion.
 */
package com.zalvelin.uu2me.beans;

public class ShowBigPicVoDemo extends BaseVo {
	private String uploadMaterialId;
	private String uploadUrl;
	public String getUploadMaterialId() {
		return uploadMaterialId;
	}
	public void setUploadMaterialId(String uploadMaterialId) {
		this.uploadMaterialId = uploadMaterialId;
	}
	public String getUploadUrl() {
		return uploadUrl;
	}
	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
}
