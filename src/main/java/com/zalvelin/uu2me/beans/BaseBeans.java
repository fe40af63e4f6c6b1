/*
 * Base for response beans: a numeric result code and a text description, serializable along with
 * every subclass.
 */
package com.zalvelin.uu2me.beans;

import java.io.Serializable;

public class BaseBeans implements Serializable {

	public int resCode;

	public String resDesc;

}
