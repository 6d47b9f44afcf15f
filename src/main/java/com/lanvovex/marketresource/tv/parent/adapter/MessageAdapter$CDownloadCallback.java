/*
 * Carries voice download results back to the chat list: success hides the row's progress bar and
 * refreshes the adapter, failure only hides the bar, and both changes run on the UI thread.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.view.View;

import com.easemob.EMCallBack;

import java.lang.ref.SoftReference;

final class MessageAdapter$CDownloadCallback implements EMCallBack {
	MessageAdapter$ViewHolder holder; 
	/**
	 * Held softly so the callback never keeps the adapter alive; each event does nothing once the
	 * reference has been cleared.
	 */
	SoftReference<MessageAdapter> adapterRef;
	
	public MessageAdapter$CDownloadCallback(MessageAdapter adapter) {
		this.adapterRef = new SoftReference<MessageAdapter>(adapter);
	}

	public void setHolder(MessageAdapter$ViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		if (null != adapterRef.get()) {
			adapterRef.get().activity.runOnUiThread(new Runnable() {
				public void run() {
					holder.progressBar.setVisibility(View.INVISIBLE);
					adapterRef.get().notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onError(int error, String msg) {
		if (null != adapterRef.get()) {
			adapterRef.get().activity.runOnUiThread(new Runnable() {
				public void run() {
					holder.progressBar.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	public void onProgress(int progress, String status) {
	}
};
