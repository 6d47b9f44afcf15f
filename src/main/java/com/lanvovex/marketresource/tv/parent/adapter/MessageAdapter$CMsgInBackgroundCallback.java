/*
 * Forwards the outcome of a send to the adapter's updateMessageStatus, which redraws on the UI
 * thread. Success and error take the same path because the status shown is read from the message
 * itself. setMessage and setHolder must both be called before sending.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

import java.lang.ref.SoftReference;

final class MessageAdapter$CMsgInBackgroundCallback implements EMCallBack {
	MessageAdapter$ViewHolder holder;
	EMMessage message;
	SoftReference<MessageAdapter> adapterRef;

	public MessageAdapter$CMsgInBackgroundCallback(MessageAdapter adapter) {
		adapterRef = new SoftReference<MessageAdapter>(adapter);
	}

	public void setHolder(MessageAdapter$ViewHolder holder) {
		this.holder = holder;
	}

	public void setMessage(EMMessage message) {
		this.message = message;
	}

	@Override
	public void onSuccess() {
		if (null != adapterRef.get()) {
			adapterRef.get().updateMessageStatus(message, holder);
		}
	}

	@Override
	public void onError(int error, String msg) {
		if (null != adapterRef.get()) {
			adapterRef.get().updateMessageStatus(message, holder);
		}
	}

	@Override
	public void onProgress(int progress, String status) {
	}
};
