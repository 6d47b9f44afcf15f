/*
 * Shows a video message's thumbnail and turns a tap into playback. The background step downloads
 * the thumbnail if needed and decodes it scaled toward 120x120. The UI step caches and shows it.
 * The click then passes the video's local path, secret and remote URL to ShowVideoActivity and
 * acks unread one-to-one received messages.
 */
package com.lanvovex.marketresource.tv.parent.util.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.lanvovex.marketresource.tv.parent.avtivity.ShowVideoActivity;
import com.lanvovex.marketresource.tv.parent.util.ImageCache;
import com.lanvovex.marketresource.tv.parent.util.download.DownloadTask;

import java.io.File;

/**
 * Loads the local thumbnail of a video message into its ImageView, caches it, and makes a tap open
 * the video. execute(localThumbPath, thumbnailUrl, imageView, activity, message, adapter).
 */
public class LoadVideoImageTask extends AsyncTask<Object, Void, Bitmap> {

	private ImageView iv;
	private String thumbnailPath;
	private Activity activity;
	private EMMessage message;

	@Override
	protected Bitmap doInBackground(Object... params) {
		thumbnailPath = (String) params[0];
		// Positions 2 to 4 hold the view, the activity and the message; position 1, the thumbnail
		// URL, goes only to fetch.
		iv = (ImageView) params[2];
		activity = (Activity) params[3];
		message = (EMMessage) params[4];
		// A received video's thumbnail is fetched from the chat service the first time it is shown.
		DownloadTask.fetch((String) params[1], thumbnailPath);
		// With no thumbnail after the fetch, this returns null and the view stays as it was.
		if (new File(thumbnailPath).exists()) {
			return LoadImageTask.decodeScaleImage(thumbnailPath, 120, 120);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result == null) {
			return;
		}
		ImageCache.getInstance().put(thumbnailPath, result);
		iv.setImageBitmap(result);
		iv.setClickable(true);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
				Intent intent = new Intent(activity, ShowVideoActivity.class);
				intent.putExtra("localpath", videoBody.getLocalUrl());
				intent.putExtra("secret", videoBody.getSecret());
				intent.putExtra("remotepath", videoBody.getRemoteUrl());
				if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
						&& message.getChatType() != EMMessage.ChatType.GroupChat) {
					// The flag is set before the call, so this message object sends the ack at
					// most once, even if the call throws.
					message.isAcked = true;
					try {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				activity.startActivity(intent);
			}
		});
	}
}
