/*
 * Helpers that take the file name and extension from a path and decide whether it names an image
 * by comparing its extension, ignoring case, against jpg, png, jpeg, bmp and gif.
 */
package com.lanvovex.marketresource.tv.parent.util;

import java.io.File;

/**
 * 文件工具类
 * 
 * 
 */
public class FileUtil {

	/**
	 * 获取文件完整路径的文件名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileName(String filePath) {
		// Trims first so that surrounding spaces don't end up in the name. A null path throws
		// NullPointerException.
		File file = new File(filePath.trim());
		return file.getName();
	}
	
	/**
	 * 获取文件完整路径的文件扩展名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getExtension(String filePath) {
		// With no dot, lastIndexOf gives -1 and the whole string comes back, e.g. "readme".
		// "a.tar.gz" gives only "gz".
		return filePath.substring(filePath.lastIndexOf(".") + 1);
	}
	
	/**
	 * 是否为图像文件路径
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean isImagePath(String filePath) {
		// Takes the extension from the file name alone, so a dot in a directory, as in
		// "img.v2/photo", does not count.
		String extension = getExtension(getFileName(filePath));
		if (extension.equalsIgnoreCase("jpg")
				|| extension.equalsIgnoreCase("png")
				|| extension.equalsIgnoreCase("jpeg")
				|| extension.equalsIgnoreCase("bmp")
				|| extension.equalsIgnoreCase("gif")) {
			return true;
		}
		return false;
	}
	
	/**
	 * 是否为图像文件扩展名
	 * 
	 * @param extension
	 * @return
	 */
	public static boolean isImageExtension(String extension) {
		if (extension != null && !extension.equals("") && 
				(extension.equalsIgnoreCase("jpg")
				|| extension.equalsIgnoreCase("png")
				|| extension.equalsIgnoreCase("jpeg")
				|| extension.equalsIgnoreCase("bmp")
				|| extension.equalsIgnoreCase("gif"))) {
			return true;
		}
		return false;
	}

}
