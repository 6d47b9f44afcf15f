/*
 * Drives the progress overlay of an image or video row while it is being sent. Progress events
 * write the percentage into the row text, success hides the bar and text, and failure hides them,
 * shows the fail icon and toasts a message built from two string resources. All view changes are
 * posted to the UI thread, nothing happens once the softly held adapter is gone, and setHolder
 * must be called first.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import java.lang.ref.SoftReference;

final class MessageAdapter$CPictureMessageCallback implements EMCallBack {
	
	MessageAdapter$ViewHolder holder;
	SoftReference<MessageAdapter> adapterRef;

	public void setHolder(MessageAdapter$ViewHolder holder) {
		this.holder = holder;
	}
	
	public MessageAdapter$CPictureMessageCallback(MessageAdapter adapter) {
		adapterRef = new SoftReference<MessageAdapter>(adapter);
	}
	
	@Override
	public void onSuccess() {
		// Success only hides the overlay and does not refresh the adapter, so the status icons
		// change on the row's next bind.
		Log.d("MessageAdapter", "send image message successfully");
		if (null != adapterRef.get()) {
			adapterRef.get().activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					holder.progressBar.setVisibility(View.GONE);
					holder.contentText.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onError(int code, String message) {
		if (null != adapterRef.get()) {
			adapterRef.get().activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					holder.progressBar.setVisibility(View.GONE);
					holder.contentText.setVisibility(View.GONE);

					holder.failIcon.setVisibility(View.VISIBLE);
					SuperToastManager.makeText(adapterRef.get().activity, adapterRef.get().activity.getString(R.string.send_fail)+adapterRef.get().activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onProgress(final int progress, String status) {
		if (null != adapterRef.get()) {
			adapterRef.get().activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					holder.contentText.setText(progress + "%");
				}
			});

		}
	}

};
