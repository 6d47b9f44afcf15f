/*
 * Binds each conversation in a list the caller owns to a chat-history row showing a title, avatar,
 * last-message preview, time, unread badge and delete button. setUsersInfo and setGroupsInfo merge
 * looked-up infos into two id-keyed maps and redraw, so rows first drawn with the bare id get
 * names once the lookups arrive. getView picks each row's title and avatar from those maps on
 * every bind. The delete button reports the row's position through the listener set with
 * setOnItemDeleteClickListener.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.easemobutil.utils.UserUtils;
import com.lanvovex.marketresource.tv.parent.entity.GroupInfo;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation rows of the Messages tab. The rows are read straight from the caller's list, which
 * the caller changes in place. Names and avatars come from the user and group infos handed in
 * once they are loaded; until then a row shows the conversation id.
 */
public class ChatAllHistoryAdapter extends BaseAdapter {

	/**
	 * Tap on a row's delete button; position is the adapter index.
	 */
	public interface OnItemDeleteClickListener {
		void onItemDeleteClick(View v, int position);
	}

	private Context context;
	private LayoutInflater inflater;
	private List<EMConversation> conversations;
	/**
	 * Keyed by user id. A later setUsersInfo entry with the same id replaces the earlier one, and
	 * nothing is ever removed, so the map only grows.
	 */
	private Map<String, UserInfo> usersById = new HashMap<String, UserInfo>();
	/**
	 * Keyed by group id and merged the same way as usersById; it is read only for group
	 * conversations.
	 */
	private Map<String, GroupInfo> groupsById = new HashMap<String, GroupInfo>();
	/**
	 * May stay null, in which case the delete button does nothing.
	 */
	private OnItemDeleteClickListener onItemDeleteClickListener;

	public ChatAllHistoryAdapter(Context context, List<EMConversation> conversations) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.conversations = conversations;
	}

	/**
	 * The position is used directly as an index, so it must be below the list's current size.
	 */
	public EMConversation getConversation(int position) {
		return conversations.get(position);
	}

	/**
	 * The rows are the caller's own list, so a change the caller made there is already seen and
	 * nothing has to be copied.
	 */
	public void updateList() {
	}

	public void setUsersInfo(List<UserInfo> users) {
		for (UserInfo user : users) {
			usersById.put(user.getYongHuId(), user);
		}
		// Redraws the shown rows so that names and avatars replace the bare ids.
		notifyDataSetChanged();
	}

	public void setGroupsInfo(List<GroupInfo> groups) {
		for (GroupInfo group : groups) {
			groupsById.put(group.getQunId(), group);
		}
		notifyDataSetChanged();
	}

	public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
		this.onItemDeleteClickListener = listener;
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return getConversation(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the caller removes a conversation above a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}
		EMConversation conversation = getConversation(position);
		// This is the group id for a group conversation and the other user's id otherwise; it is
		// also the fallback title.
		String id = conversation.getUserName();
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.chat_history_avatar);
		String name = id;
		if (conversation.isGroup()) {
			avatarView.setImageResource(R.drawable.group);
			// The group avatar is always the same drawable; only the title depends on whether the
			// group info has loaded.
			if (groupsById.get(id) != null) {
				name = groupsById.get(id).getMingCheng();
			}
		} else if (id.equals("123456789")) {
			// the system account
			avatarView.setImageResource(R.drawable.aboutlogo);
			if (usersById.get(id) != null) {
				name = usersById.get(id).getNiCheng();
			}
		} else {
			UserInfo user = usersById.get(id);
			if (user != null) {
				// A remark name wins over the nickname. With an empty remark, the nickname is
				// shown.
				name = TextUtils.isEmpty(user.getBeiZhuMing()) ? user.getNiCheng() : user.getBeiZhuMing();
				UserUtils.setUserAvatar(context, user.getTouXiang(), avatarView);
			} else {
				// This reset is needed because a recycled row may still hold another user's
				// avatar.
				avatarView.setImageResource(R.drawable.defheadportrait);
			}
		}
		((TextView) convertView.findViewById(R.id.chat_history_name)).setText(name);

		// null once the history was cleared while the list still shows the conversation
		EMMessage lastMessage = conversation.getLastMessage();
		((TextView) convertView.findViewById(R.id.chat_history_message)).setText(lastMessage == null ? ""
				: lastMessage.getType() == EMMessage.Type.TXT
						? ((TextMessageBody) lastMessage.getBody()).getMessage()
						: "[" + lastMessage.getType().name() + "]");
		((TextView) convertView.findViewById(R.id.chat_history_time)).setText(
				lastMessage == null ? "" : DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

		TextView unreadView = (TextView) convertView.findViewById(R.id.chat_history_unread);
		// A count of 0 hides the badge; GONE is set explicitly because a recycled row may still
		// show an earlier count.
		if (conversation.getUnreadMsgCount() > 0) {
			unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
			unreadView.setVisibility(View.VISIBLE);
		} else {
			unreadView.setVisibility(View.GONE);
		}

		// The click listener is set again on every bind and captures this call's position, so a
		// recycled view reports the row it now shows.
		convertView.findViewById(R.id.chat_history_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemDeleteClickListener != null) {
					onItemDeleteClickListener.onItemDeleteClick(v, position);
				}
			}
		});
		return convertView;
	}
}
