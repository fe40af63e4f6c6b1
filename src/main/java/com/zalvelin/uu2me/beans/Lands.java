/*
 * Response whose Data bundles uid, hash and token, current and new role details with Avatar
 * photos, version fields, and status flags.
 */
package com.zalvelin.uu2me.beans;

public class Lands extends BaseBeans {

	public Data data;

	/**
	 * Inner class, so each Data needs an enclosing Lands.
	 */
	public class Data {
		public String hash;
		public String role_id;
		public String role_name;
		public Avatar role_photo;
		public String uid;
		public String token;
		public String new_role_id;
		public String new_role_nickname;
		public String status;
		public Avatar new_role_photo;
		public String versionCode;
		public String versionDesc;
		public String versionName;
		public String versionURL;
		public String identity_code;
		public String is_black;
	}

}
