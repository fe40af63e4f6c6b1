/*
 * Upload response where pid identifies the stored picture and url holds two address variants, s_0
 * and s_800, read through getters.
 */
package com.zalvelin.uu2me.beans;

/**
 * 图片上传结果：pid和url与resCode同级
 */
public class UpLoadPicSuccessVo extends BaseVo {

	private String pid;
	private Url url;

	public String getPid() {
		return pid;
	}

	public Url getUrl() {
		return url;
	}

	public class Url {
		private String s_0;
		private String s_800;

		public String getS_0() {
			return s_0;
		}

		public String getS_800() {
			return s_800;
		}
	}
}
