/*
 * Response whose Data holds a uid and a hash.
 */
package com.zalvelin.uu2me.beans;

public class UserId extends BaseBeans {

	public Data data;

	public class Data {
		public String uid;
		public String hash;

	}

}
