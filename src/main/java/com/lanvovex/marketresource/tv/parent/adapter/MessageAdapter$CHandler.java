/*
 * Runs the adapter's list commands on the thread whose Looper created it, choosing the action by
 * message.what. Refresh copies the conversation into the adapter's messages array and notifies it.
 * Select-last scrolls to the final row of that array, and seek-to scrolls to the row given in
 * arg1. Scrolling happens only when the adapter's activity is a ChatActivity, and every branch
 * first checks that the softly held adapter is still reachable.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;

import java.lang.ref.SoftReference;

class MessageAdapter$CHandler extends Handler {
	
	private SoftReference<MessageAdapter> adapterRef;
	
	public MessageAdapter$CHandler(MessageAdapter adapter) {
		this.adapterRef = new SoftReference<MessageAdapter>(adapter);
	}

	private void loadMessages() {
		if (null != adapterRef.get()) {
			adapterRef.get().messages = adapterRef.get().conversation.getAllMessages().toArray(new EMMessage[adapterRef.get().conversation.getAllMessages().size()]);
			for (int i = 0; i < adapterRef.get().messages.length; i++) {
				// getMessage
				adapterRef.get().conversation.getMessage(i);
			}
			adapterRef.get().notifyDataSetChanged();
		}
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case MessageAdapter.HANDLER_MESSAGE_REFRESH_LIST:
			loadMessages();
			break;
		case MessageAdapter.HANDLER_MESSAGE_SELECT_LAST:
			if (null != adapterRef.get() && adapterRef.get().activity instanceof ChatActivity) {
				ListView listView = ((ChatActivity) adapterRef.get().activity).getListView();
				// An empty snapshot would give a selection of -1, so scrolling is skipped.
				if (adapterRef.get().messages.length > 0) {
					listView.setSelection(adapterRef.get().messages.length - 1);
				}
			}
			break;
		case MessageAdapter.HANDLER_MESSAGE_SEEK_TO:
			int position = message.arg1;
			if (null != adapterRef.get() && adapterRef.get().activity instanceof ChatActivity) {
				ListView lv = ((ChatActivity) adapterRef.get().activity).getListView();
				lv.setSelection(position);
			}
			break;
		default:
			break;
		}
	}
}
