/*
 * Response listing walls; Wall here is static, unlike WallBean's inner Wall with the same fields.
 */
package com.zalvelin.uu2me.beans;

import java.util.ArrayList;

public class SelectWallBean extends BaseBeans {

	public ArrayList<Wall> data;
	
	public static class Wall {
		public String is_attention;
		public String create_id;
		public String wall_id;
		public String wall_title;
	}
	
}
