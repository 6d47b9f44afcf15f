/*
 * Maps image names to local paths in the app cache's chat/image directory, creating the directory
 * on each call. Both methods keep only the text after the last slash, so a URL and a local path
 * with the same file name map to the same place.
 */
package com.lanvovex.marketresource.tv.parent.easemobutil.utils;

import com.lanvovex.marketresource.tv.parent.base.MyApplication;

import java.io.File;

/**
 * Where chat images are kept on this device: the full image and its thumbnail ("th" + name) in
 * one directory of the app's cache.
 */
public class ImageUtils {

	private static File imageDir() {
		File dir = new File(MyApplication.getInstance().getCacheDir(), "chat/image");
		// mkdirs returns false when the directory already exists, and that result is ignored here.
		dir.mkdirs();
		return dir;
	}

	/** The local path for the full image at this address. */
	public static String getImagePath(String remoteUrl) {
		// For example, ".../files/abc.jpg" gives "abc.jpg". With no slash, lastIndexOf is -1 and
		// the whole string is used.
		String name = remoteUrl.substring(remoteUrl.lastIndexOf('/') + 1);
		return new File(imageDir(), name).getPath();
	}

	/** The local path for the thumbnail of the image at this path or address. */
	public static String getThumbnailImagePath(String imagePath) {
		String name = imagePath.substring(imagePath.lastIndexOf('/') + 1);
		// The thumbnail gets the same name with "th" in front, so abc.jpg becomes thabc.jpg,
		// beside the full image.
		return new File(imageDir(), "th" + name).getPath();
	}
}
