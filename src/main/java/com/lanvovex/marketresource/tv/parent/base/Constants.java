/*
 * Holds the app-wide constants: the login user type, the user type codes, the thumbnail size, the
 * request timeout and the download directory.
 */
package com.lanvovex.marketresource.tv.parent.base;

import android.os.Environment;

/**
 * 全局常量
 */
public class Constants {

	/** 用户类型: 家长. Sent as "leiXing" with the login request. */
	public static final String loginUserType = "0";

	/** 用户类型 codes compared with User.getLeiXing(): 0 家长, 1 老师 */
	public static final int userTypeParent = 0;
	/**
	 * These int codes differ in type from loginUserType, which is a String, so each must be
	 * compared with its own kind.
	 */
	public static final int userTypeTeacher = 1;

	/** 头像/缩略图 resize size, in pixels */
	public static final int thumbnailSize = 200;

	/** 请求超时, in milliseconds */
	public static final int requestTimeout = 5000;

	/**
	 * 下载文件的保存目录, without a trailing slash. DownloadTask creates it when it is missing.
	 */
	public static final String markerDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/marketresource/download";
}
