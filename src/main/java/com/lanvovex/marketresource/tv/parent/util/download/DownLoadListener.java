package com.lanvovex.marketresource.tv.parent.util.download;

/**
 * 下载监听, for DownloadTask.
 */
public interface DownLoadListener {

	/** Called on the downloading thread before the download starts. */
	void onDownloadStart();

	/** Called on the downloading thread with the percentage done, 0 to 100. */
	void onDownloadProgress(int progress);

	/**
	 * Called on the UI thread at the end.
	 *
	 * @param cancel    whether the task was cancelled
	 * @param errorCode 2 bad URL, 3 download failed, 4 not enough space, 1 done
	 */
	void onDownloadFinished(boolean cancel, int errorCode);
}
