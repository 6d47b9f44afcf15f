/*
 * Decodes an image message's thumbnail off the UI thread, downloading the full-size file first
 * when no thumbnail exists. On the UI thread it shows the bitmap, caches it under the thumbnail
 * path and installs a click handler. The click opens ShowBigImageActivity with the local file, or
 * else with the remote path and secret, and sends a read ack for unread one-to-one received
 * messages.
 */
package com.lanvovex.marketresource.tv.parent.util.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.lanvovex.marketresource.tv.parent.avtivity.ShowBigImageActivity;
import com.lanvovex.marketresource.tv.parent.util.ImageCache;
import com.lanvovex.marketresource.tv.parent.util.download.DownloadTask;

import java.io.File;

/**
 * Loads the thumbnail of an image message into its ImageView, caches it, and makes a tap open the
 * full image. execute(thumbnailPath, localFullSizePath, remotePath, chatType, imageView, activity,
 * message).
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {

	private ImageView iv;
	private String localFullSizePath;
	private String thumbnailPath;
	private String remotePath;
	private EMMessage.ChatType chatType;
	private Activity activity;
	private EMMessage message;

	@Override
	protected Bitmap doInBackground(Object... args) {
		// The arguments are positional and cast without checks; a wrong order throws
		// ClassCastException here.
		thumbnailPath = (String) args[0];
		localFullSizePath = (String) args[1];
		remotePath = (String) args[2];
		chatType = (EMMessage.ChatType) args[3];
		iv = (ImageView) args[4];
		activity = (Activity) args[5];
		message = (EMMessage) args[6];
		// The thumbnail if it is there, else the full-size image scaled down.
		if (new File(thumbnailPath).exists()) {
			return decodeScaleImage(thumbnailPath, 160, 160);
		}
		// A received image is fetched from the chat service the first time it is shown.
		DownloadTask.fetch(remotePath, localFullSizePath);
		// fetch does nothing for a non-network URL or a file that is already there, and deletes
		// what it wrote on failure, so the file exists here only if it was present or fetch
		// finished.
		if (localFullSizePath != null && new File(localFullSizePath).exists()) {
			return decodeScaleImage(localFullSizePath, 160, 160);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		if (image == null) {
			return;
		}
		iv.setImageBitmap(image);
		// The cache key is the thumbnail path, even when the bitmap came from the full-size file.
		ImageCache.getInstance().put(thumbnailPath, image);
		iv.setClickable(true);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowBigImageActivity.class);
				// Checked at tap time, so a file downloaded after this task ran is still used.
				File file = new File(localFullSizePath);
				if (file.exists()) {
					intent.putExtra("uri", Uri.fromFile(file));
				} else {
					ImageMessageBody body = (ImageMessageBody) message.getBody();
					intent.putExtra("secret", body.getSecret());
					intent.putExtra("remotepath", remotePath);
				}
				// Group messages are never acked here, and isAcked is set only after the ack call
				// returns without throwing.
				if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
						&& chatType != EMMessage.ChatType.GroupChat) {
					try {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
						message.isAcked = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * Decodes an image file with a power-of-two sample size that keeps it at least width x height.
	 */
	static Bitmap decodeScaleImage(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample size while both halved sides stay at least the target: 1000x800
		// toward 160x160 goes 1, 2, 4 and stops before 8 (125 < 160), so it decodes about 250x200.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
