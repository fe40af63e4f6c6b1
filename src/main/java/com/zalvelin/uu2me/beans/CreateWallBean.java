/*
 * Response whose data holds one description; Data is an inner class and needs an enclosing
 * instance.
 */
package com.zalvelin.uu2me.beans;

public class CreateWallBean extends BaseBeans {
	public Data data;

	public class Data {
		public String description;
	}
}
