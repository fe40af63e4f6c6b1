/*
 * Response with version details: channel, version URL, code, description and name, all as strings.
 */
package com.zalvelin.uu2me.beans;

public class VersionNews extends BaseBeans {
	public Data data;

	public class Data {
		public String channel_id;
		public String version_url;
		public String version_code;
		public String version_description;
		public String version_name;
	}
}
