/*
 * Response with one Wall; Wall is an inner class, so it needs an enclosing WallBean.
 */
package com.zalvelin.uu2me.beans;

public class WallBean extends BaseBeans {

	public Wall data;
	
	public class Wall {
		public String is_attention;
		public String create_id;
		public String wall_id;
		public String wall_title;
	}
	
}
