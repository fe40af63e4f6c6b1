/*
 * Carries a Bitmap that Java serialization skips, so it is null after deserialization.
 */
package com.zalvelin.uu2me.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitMapBase implements Serializable {
	
	transient public Bitmap bitmap;

}
