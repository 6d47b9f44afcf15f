/*
 * Extends the chat helper with a contact listener set up in onInit, so invitations arriving from
 * the chat service go to saveInvitation. It checks them against the stored invitations, inserts a
 * new pending row, and then raises two unread counters: the in-memory item_new_friends entry and
 * the newf preference.
 */
package com.lanvovex.marketresource.tv.parent.easemobutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.easemob.controller.HXSDKHelper;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.entity.User;

/**
 * The app's chat helper: on init it listens for friend invitations, which become BEINVITEED rows
 * of InviteMessgeDao and raise the new-friends unread count.
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private static DemoHXSDKHelper instance;

	/**
	 * Created lazily under synchronized; the HXSDKHelper constructor also records it as
	 * HXSDKHelper.getInstance().
	 */
	public static synchronized DemoHXSDKHelper getInstance() {
		if (instance == null) {
			instance = new DemoHXSDKHelper();
		}
		return instance;
	}

	@Override
	public synchronized void onInit(Context context) {
		// super runs first, so appContext is set before any invitation can reach saveInvitation.
		super.onInit(context);
		EMContactManager.getInstance().setContactListener(new EMContactListener() {
			@Override
			public void onContactInvited(String username, String reason) {
				saveInvitation(username, reason);
			}
		});
	}

	/**
	 * The service hands every pending invitation again at each login, so an invitation from a user
	 * whose row is still pending is not saved twice; his answered row gives way to the new one.
	 */
	private void saveInvitation(String username, String reason) {
		InviteMessgeDao dao = new InviteMessgeDao(appContext);
		// For example, if user A already has a pending BEINVITEED row, a repeated invitation from
		// A returns at once. If A's row is AGREED, it is deleted and a new pending row is saved.
		// Rows with a group id are group entries and are passed over.
		for (InviteMessage message : dao.getMessagesList()) {
			if (message.getGroupId() == null && username.equals(message.getFrom())) {
				if (message.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
					return;
				}
				// deleteMessage removes all of this sender's rows for the owner, while the loop
				// keeps running over the list fetched before the delete.
				dao.deleteMessage(username);
			}
		}
		InviteMessage message = new InviteMessage();
		message.setFrom(username);
		message.setTime(System.currentTimeMillis());
		message.setReason(reason);
		message.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
		dao.saveMessage(message);

		// the unread marks that Activity_NewFriend and FragmentMessage set back to 0
		if (MyApplication.getInstance().getContactList() != null) {
			// The counter is raised only when the map holds an item_new_friends entry; otherwise
			// only the preference below counts the invitation.
			User newFriends = MyApplication.getInstance().getContactList().get("item_new_friends");
			if (newFriends != null) {
				newFriends.setUnreadMsgCount(newFriends.getUnreadMsgCount() + 1);
			}
		}
		SharedPreferences preferences = appContext.getSharedPreferences("newf", Context.MODE_PRIVATE);
		// Reads the newf count, adds one and writes it back; commit writes synchronously.
		preferences.edit().putInt("newf", preferences.getInt("newf", 0) + 1).commit();
	}
}
