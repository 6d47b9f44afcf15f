/*
 * Resolves relative resource paths against one fixed server root and leaves full URLs alone.
 */
package com.lanvovex.marketresource.tv.parent.util;

/**
 * Turns the server-relative paths that the JSON carries into absolute URLs on the app's server.
 */
public class URLHelper {

	/** The host the API calls go to (http://203.0.113.10:8080/marketGateway/...). */
	private static final String SERVER = "http://203.0.113.10:8080/";

	/**
	 * "a/b.png" and "/a/b.png" become SERVER + "a/b.png"; absolute http(s) URLs and null come back
	 * unchanged.
	 */
	public static String getFullUrl(String url) {
		if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		// SERVER already ends in '/', so one leading slash is dropped to avoid "//" in the result.
		if (url.startsWith("/")) {
			url = url.substring(1);
		}
		return SERVER + url;
	}

	/**
	 * Gives the same result as getFullUrl.
	 */
	public static String toAbsoluteUrl(String url) {
		return getFullUrl(url);
	}

	public static String getImageUrl(String url) {
		return getFullUrl(url);
	}
}
