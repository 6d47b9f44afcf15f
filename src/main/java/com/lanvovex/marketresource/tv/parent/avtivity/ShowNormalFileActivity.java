/*
 * Reads the file message body from the intent, shows its name and starts a DownloadTask on a new
 * thread that writes the remote URL to the body's local path. The listener feeds the progress bar.
 * On RESULT_OK it opens the saved file, and on any other code it shows a download-failed toast.
 * Either way the activity finishes.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.NormalFileMessageBody;
import com.easemob.util.FileUtils;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.download.DownLoadListener;
import com.lanvovex.marketresource.tv.parent.util.download.DownloadTask;

import java.io.File;

/**
 * Downloads the file of a chat file message (extra "msgbody") from its remote URL to its local
 * path with DownloadTask, showing the progress, then opens it and closes. On an error the partial
 * file is deleted.
 */
public class ShowNormalFileActivity extends Activity {

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_normal_file);
		progressBar = (ProgressBar) findViewById(R.id.normal_file_progress);
		// The extra must be present and must be a NormalFileMessageBody, or the cast or the
		// getFileName call below fails.
		final NormalFileMessageBody body = (NormalFileMessageBody) getIntent().getSerializableExtra("msgbody");
		((TextView) findViewById(R.id.normal_file_name)).setText(body.getFileName());
		// The same local path is given to DownloadTask, so openFile opens exactly what was
		// written.
		final File file = new File(body.getLocalUrl());
		new Thread(new DownloadTask(new DownLoadListener() {
			@Override
			public void onDownloadStart() {
			}

			@Override
			public void onDownloadProgress(int progress) {
				progressBar.setProgress(progress);
			}

			@Override
			public void onDownloadFinished(boolean cancel, int errorCode) {
				if (errorCode == DownloadTask.RESULT_OK) {
					FileUtils.openFile(file, ShowNormalFileActivity.this);
				} else {
					SuperToastManager.makeText(ShowNormalFileActivity.this, getString(R.string.download_failed)).show();
				}
				// Reached on every result, so the screen lives only as long as the download.
				finish();
			}
		}, body.getRemoteUrl(), body.getLocalUrl())).start();
	}
}
