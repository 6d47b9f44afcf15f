/*
 * Gives out one shared instance of a subclass of the library's default image resizer, created on
 * first request, with thumbnail naming parts and a table of widths held as static fields.
 */
package com.lanvovex.marketresource.tv.parent.image;

import in.srain.cube.image.impl.DefaultImageReSizer;

public class ImageReSizer extends DefaultImageReSizer {
	private static ImageReSizer instance;

	private static String thumbPrefix = "thumb";
	private static String separator = "_";
	private static String extensionSeparator = ".";

	// available image widths, smallest first
	private static final int[] sizes = { 110, 150, 170, 220, 240, 290, 450,
			580, 620, 790 };

	/**
	 * Creates the instance on the first call and returns the same object on every later call.
	 */
	public static ImageReSizer getInstance() {
		if (instance == null) {
			instance = new ImageReSizer();
		}

		return instance;
	}

}
