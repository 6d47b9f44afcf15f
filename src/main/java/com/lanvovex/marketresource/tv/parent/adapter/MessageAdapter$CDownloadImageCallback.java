/*
 * Reports image or video download events to the row set through setHolder and setMessage, and both
 * must be called before the download starts. Progress writes a percentage into the row's text for
 * images only. Success and failure both hide the image overlay and refresh the whole adapter on
 * the UI thread.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

import java.lang.ref.SoftReference;

final class MessageAdapter$CDownloadImageCallback implements EMCallBack  {
	MessageAdapter$ViewHolder holder;
	EMMessage message;
	SoftReference<MessageAdapter> adapterRef;

	public MessageAdapter$CDownloadImageCallback(MessageAdapter adapter) {
		adapterRef = new SoftReference<MessageAdapter>(adapter);
	}

	public void setHolder(MessageAdapter$ViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		if (null != adapterRef.get()) {
			adapterRef.get().activity.runOnUiThread(new Runnable() {
				public void run() {
					// The overlay is hidden only for images; other message types get just the
					// adapter refresh.
					if (message.getType() == EMMessage.Type.IMAGE) {
						holder.progressBar.setVisibility(View.GONE);
						holder.contentText.setVisibility(View.GONE);
					}

					adapterRef.get().notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onError(int error, String msg) {
		// The progress goes as on success, and the refreshed row shows what it has.
		onSuccess();
	}

	@Override
	public void onProgress(final int progress, String status) {
		if (null != adapterRef.get()) {
			if (message.getType() == EMMessage.Type.IMAGE) {
				adapterRef.get().activity.runOnUiThread(new Runnable() {
					public void run() {
						holder.contentText.setText(progress + "%");
					}
				});
			}
		}
	}

	public void setMessage(EMMessage message) {
		this.message = message;
	}

};
