package com.zalvelin.uu2me.beans;

/**
 * data is a String, as in the sample; compare it as text, not as a number.
 */
public class DeliberationVo extends BaseVo {

	// {
	// "resCode": 200,
	// "resDesc": "OK",
	// "data": "1"
	// }

	public String data;

}
