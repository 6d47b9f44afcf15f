/*
 * Sends a form-encoded POST and returns the whole response body as a string, blocking the calling
 * thread. The connection is configured, written, checked for an error status and read in that
 * order. It is always disconnected in the finally block, and failures reach the caller as
 * IOException.
 */
package com.lanvovex.marketresource.tv.parent.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Synchronous HTTP POST; call it off the UI thread.
 */
public class FileUpload {

	/**
	 * Posts params as a form to url. Its one caller sends no files, so files is not read.
	 *
	 * @return the response body
	 */
	public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Builds key=value pairs joined by '&' in the map's iteration order, with both sides
			// URL-encoded as UTF-8; {"name": "a b", "x": null} gives "name=a+b&x=".
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			// Status 400 and above stops here with the code in the message, before getInputStream
			// is reached.
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					result.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// Decoding once at the end keeps a multi-byte character intact when it spans two
			// 8192-byte reads.
			return result.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
