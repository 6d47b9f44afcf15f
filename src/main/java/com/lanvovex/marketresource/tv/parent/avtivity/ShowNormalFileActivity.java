package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.NormalFileMessageBody;
import com.easemob.util.FileUtils;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the file of a chat file message (extra "msgbody") from its remote URL to its local
 * path, showing the progress, then opens it and closes. On an error the partial file is deleted.
 */
public class ShowNormalFileActivity extends Activity {

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_normal_file);
		progressBar = (ProgressBar) findViewById(R.id.normal_file_progress);
		final NormalFileMessageBody body = (NormalFileMessageBody) getIntent().getSerializableExtra("msgbody");
		((TextView) findViewById(R.id.normal_file_name)).setText(body.getFileName());
		final File file = new File(body.getLocalUrl());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					file.getParentFile().mkdirs();
					InputStream in = new URL(body.getRemoteUrl()).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long done = 0;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						final int progress = body.getFileSize() > 0 ? (int) (done * 100 / body.getFileSize()) : 0;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressBar.setProgress(progress);
							}
						});
					}
					out.close();
					in.close();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							FileUtils.openFile(file, ShowNormalFileActivity.this);
							finish();
						}
					});
				} catch (final Exception e) {
					e.printStackTrace();
					file.delete();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SuperToastManager.makeText(ShowNormalFileActivity.this, getString(R.string.download_failed)).show();
							finish();
						}
					});
				}
			}
		}).start();
	}
}
