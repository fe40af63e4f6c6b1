/*
 * Response carrying a list of category entries.
 */
package com.zalvelin.uu2me.beans;

import java.util.ArrayList;

public class ClassificationBean extends BaseBeans {

	public ArrayList<Data> data;
	
	/**
	 * Static nested, so Data instances need no enclosing ClassificationBean.
	 */
	public static class Data {
		public String description;
		public String ctime;
		public String id;
		public String status;
		public String name;
	}
}
