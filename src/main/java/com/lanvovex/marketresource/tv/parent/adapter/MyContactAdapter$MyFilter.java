/*
 * Filters the contact list by a typed prefix, matching each user's display name, and writes the
 * result back into the adapter's users list. performFiltering runs on the Filter worker thread
 * over the snapshot it was given, and publishResults runs on the UI thread to swap in the new
 * rows.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.widget.Filter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lanvovex.marketresource.tv.parent.entity.User;

import java.util.ArrayList;
import java.util.List;

class MyContactAdapter$MyFilter extends Filter {

	final MyContactAdapter adapter;
	List<User> users = null;

	public MyContactAdapter$MyFilter(MyContactAdapter adapter, List<User> users) {
		super();
		this.adapter = adapter;
		this.users = users;

	}

	@Override
	protected synchronized Filter.FilterResults performFiltering(
			CharSequence prefix) {
		Filter.FilterResults results = new Filter.FilterResults();
		if (users == null) {
			users = new ArrayList<User>();
		}
		// A null or empty prefix restores the adapter's full allUsers list rather than this
		// snapshot.
		if (prefix == null || prefix.length() == 0) {
			results.values = adapter.allUsers;
			results.count = adapter.allUsers.size();
		} else {
			String prefixString = prefix.toString();
			final int count = users.size();
			final ArrayList<User> newValues = new ArrayList<User>();

			for (int i = 0; i < count; i++) {
				final User user = users.get(i);
				String value = user.getUsername();

				// When a chat conversation exists for the username, its getUserName() becomes the
				// value to match against.
				EMConversation conversation = EMChatManager.getInstance()
						.getConversation(value);
				if (conversation != null) {
					value = conversation.getUserName();
				}

				// First match against the whole ,non-splitted value
				if (value.startsWith(prefixString)) {
					newValues.add(user);
				} else {
					// Matching is case-sensitive: for "Li Ming", the prefix "Mi" fails on the
					// whole value but matches the word "Ming".
					final String[] words = value.split(" ");

					for (String word : words) {
						if (word.startsWith(prefixString)) {
							newValues.add(user);
							break;
						}
					}
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@Override
	protected synchronized void publishResults(CharSequence constraint,
			FilterResults results) {

		// users is the same list object that was passed to the adapter's constructor, so the
		// caller's list is refilled as well.
		adapter.users.clear();
		adapter.users.addAll((List<User>) results.values);
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

}
