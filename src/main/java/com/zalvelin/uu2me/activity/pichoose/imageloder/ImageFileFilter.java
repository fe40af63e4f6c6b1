/*
 * Filename filter that keeps only names ending in .jpg, .png or .jpeg.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Keeps the jpeg and png files of a folder, the same kinds ImageScanTask asks the media store for.
 */
class ImageFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String filename) {
		// endsWith is case-sensitive, so "A.JPG" is rejected while "a.jpg" is kept.
		return filename.endsWith(".jpg") || filename.endsWith(".png")
				|| filename.endsWith(".jpeg");
	}
}
