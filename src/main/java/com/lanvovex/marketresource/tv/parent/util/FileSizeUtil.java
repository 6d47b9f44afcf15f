/*
 * Turns a byte count given as a decimal string into a short size label in 1024-based units.
 */
package com.lanvovex.marketresource.tv.parent.util;

import in.srain.cube.util.CLog;

/**
 * 文件大小单位处理
 * 
 */
public class FileSizeUtil {
	
	/**
	 * 规范文件大小单位
	 * 
	 * @param size
	 * @return
	 */
	public static String formatFileSize(String size) {
		CLog.d("FileSizeUtil", "文件大小：", size);
		if (size == null || size.equals("") || size.equals("0")) {
			// Null, empty and "0" stop here, but "0.0" is parsed and prints 0.0 B.
			return "0 KB";
		}

		String nSize = "未知大小";
		double d = 0d;
		try {
			d = Double.parseDouble(size);
		} catch (Exception e) {
			return nSize;
		}

		long MB = 1024 * 1024;
		long GB = MB * 1024;

		// Picks the largest unit the value reaches. In the MB and KB ranges, values above 100 lose
		// the decimal, e.g. 1536 gives 1.5 KB and 150000 gives 146 KB.
		if (d >= GB) {
			nSize = String.format("%.1f GB", d / GB);
		} else if (d >= MB) {
			float f = (float) d / MB;
			if (f > 100) {
				nSize = String.format("%.0f MB", f);
			} else {
				nSize = String.format("%.1f MB", f);
			}
		} else if (d >= 1024) {
			float f = (float) d / 1024;
			if (f > 100) {
				nSize = String.format("%.0f KB", f);
			} else {
				nSize = String.format("%.1f KB", f);
			}
		} else {
			// %s prints the double as it stands, so 512 gives 512.0 B.
			nSize = String.format("%s B", d);
		}
		return nSize;
	}
}
