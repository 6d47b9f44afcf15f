/*
 * Streams one HTTP resource into a file on a worker thread and reports the start, percent progress
 * and a result code to a DownLoadListener. doInBackground checks the URL, removes any old file and
 * checks free space against the reported length. It then copies in 8 KB chunks while polling for
 * cancellation and deletes the file unless the result is RESULT_OK. onFinish hands the cancel flag
 * and result to the listener. fetch is a simpler blocking copy that skips files already present.
 */
package com.lanvovex.marketresource.tv.parent.util.download;

import android.webkit.URLUtil;

import in.srain.cube.concurrent.SimpleTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to a local file. Run it on a worker thread (new Thread(task).start()); the
 * listener's onDownloadFinished is then posted to the UI thread.
 */
public class DownloadTask extends SimpleTask {

	public static final int RESULT_OK = 1;
	public static final int RESULT_URL_ERROR = 2;
	public static final int RESULT_DOWNLOAD_ERROR = 3;
	public static final int RESULT_NO_ENOUGH_SPACE = 4;

	private final DownLoadListener listener;
	private final String url;
	private final String filePath;
	/**
	 * onFinish reports this value, so it starts as the failure code until a path sets another.
	 */
	private int result = RESULT_DOWNLOAD_ERROR;

	public DownloadTask(DownLoadListener listener, String url, String filePath) {
		this.listener = listener;
		this.url = url;
		this.filePath = filePath;
	}

	@Override
	public void doInBackground() {
		listener.onDownloadStart();
		if (!URLUtil.isNetworkUrl(url)) {
			result = RESULT_URL_ERROR;
			return;
		}
		File file = new File(filePath);
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.connect();
			// This is -1 when the server sends no length, and then the space check always passes
			// and no progress is reported.
			int length = conn.getContentLength();

			if (file.exists()) {
				file.delete();
			}
			File dir = file.getParentFile();
			if (!dir.exists() && !dir.mkdirs()) {
				result = RESULT_DOWNLOAD_ERROR;
				return;
			}
			if (dir.getUsableSpace() < length) {
				result = RESULT_NO_ENOUGH_SPACE;
				return;
			}

			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int total = 0;
			int len;
			while (!isCancelled() && (len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
				total += len;
				if (length > 0) {
					// 500,000 of 2,000,000 bytes gives 500000*100/2000000 = 25; the long multiply
					// keeps total*100 from overflowing int once total passes about 21 MB.
					listener.onDownloadProgress((int) (total * 100L / length));
				}
			}
			// A cancelled copy, or a byte count short of the declared length, counts as a failure.
			if (isCancelled() || (length > 0 && total != length)) {
				result = RESULT_DOWNLOAD_ERROR;
			} else {
				result = RESULT_OK;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = RESULT_DOWNLOAD_ERROR;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			// A partial file would be taken for a finished one by callers that test exists().
			if (out != null && result != RESULT_OK) {
				file.delete();
			}
		}
	}

	/**
	 * Saves the file at a network url to path on the calling worker thread, unless path is there
	 * already; a failed download leaves no file.
	 */
	public static void fetch(String url, String path) {
		// A file already at path counts as fetched.
		if (!URLUtil.isNetworkUrl(url) || new File(path).exists()) {
			return;
		}
		try {
			new File(path).getParentFile().mkdirs();
			InputStream in = new URL(url).openStream();
			FileOutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[8192];
			for (int len; (len = in.read(buffer)) > 0;) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			new File(path).delete();
		}
	}

	@Override
	public void onFinish(boolean canceled) {
		listener.onDownloadFinished(canceled, result);
	}
}
