/*
 * Binds friend and group invite messages into swipeable rows that have an agree button and a
 * delete action. generateView inflates swipe_layout_newfriend, and fillValues binds one
 * InviteMessage by its status, using the usersInfo map from setUsersInfo, when present, for the
 * avatar and name. Agree opens Activity_FriendVerify_Detail, while the avatar and delete taps call
 * methods on Activity_NewFriend, so the activity passed in must be that class. Any message sent to
 * handler refreshes the rows.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_FriendVerify_Detail;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_NewFriend;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage.InviteMesageStatus;
import com.lanvovex.marketresource.tv.parent.easemobutil.utils.UserUtils;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;

import java.util.HashMap;
import java.util.List;

public class NewFriendsMsgAdapter extends BaseSwipeAdapter {
	Activity activity;
	List<InviteMessage> messages;

	private InviteMessgeDao messageDao;
	private DialogHelper dialogHelper;
	private HashMap<String, UserInfo> usersInfo;

	/**
	 * The label strings are read from resources once at construction instead of on every bind.
	 */
	String agreedText;
	String acceptButtonText;
	String defaultReasonText;
	String groupPrefixText;
	String agreedLabel;
	String refusedLabel;

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	public NewFriendsMsgAdapter(Activity activity, List<InviteMessage> messages) {
		this.activity = activity;
		this.messages = messages;

		messageDao = new InviteMessgeDao(activity);
		dialogHelper = new DialogHelper(this.activity);
		dialogHelper.createMessageDialog("", false);

		agreedText = this.activity.getString(R.string.Has_agreed_to);
		acceptButtonText = this.activity.getResources().getString(
				R.string.Agree);
		defaultReasonText = this.activity.getResources().getString(
				R.string.apply_to_your_friends);
		groupPrefixText = this.activity.getResources().getString(
				R.string.Apply_to_the_group_of);
		agreedLabel = this.activity.getResources()
				.getString(R.string.Have_agreed);
		refusedLabel = this.activity.getResources().getString(R.string.Refused);

	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	public InviteMessage getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Returns null when no activity is held.
		return activity != null ? View.inflate(activity,
				R.layout.swipe_layout_newfriend, null) : null;
	}

	@Override
	public void fillValues(final int position, View convertView) {

		// Views are looked up on every bind, since this adapter keeps no view holder.
		ImageView avatar = (ImageView) convertView
				.findViewById(R.id.avatar_request);
		TextView reason = (TextView) convertView
				.findViewById(R.id.message_request);
		TextView name = (TextView) convertView.findViewById(R.id.name_request);
		Button agreeBtn = (Button) convertView
				.findViewById(R.id.agree_button_request);
		LinearLayout delete = (LinearLayout) convertView
				.findViewById(R.id.delete);
		final InviteMessage msg = getMessage(position);

		if (msg != null) {
			reason.setText(msg.getReason());
			name.setText(msg.getFrom());

			// Without an entry in usersInfo the row keeps the raw sender id as its name; with one,
			// a non-null getBeiZhuMing() takes precedence over getNiCheng().
			if (usersInfo != null && usersInfo.containsKey(msg.getFrom())) {
				UserUtils.setUserAvatar(activity,
						usersInfo.get(msg.getFrom()).getTouXiang(), avatar);
				name.setText(usersInfo.get(msg.getFrom()).getBeiZhuMing() == null ? usersInfo
						.get(msg.getFrom()).getNiCheng() : usersInfo.get(
						msg.getFrom()).getBeiZhuMing());
			}

			if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
				// INVISIBLE keeps the button's space, so the row layout does not shift.
				agreeBtn.setVisibility(View.INVISIBLE);
				reason.setText(agreedText);
			} else {
				// Both pending states show an enabled agree button, but they check for a missing
				// reason differently: BEINVITEED replaces only a null reason, while BEAPPLYED also
				// replaces an empty one with the group prefix and the group name.
				if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
						|| msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) {
					agreeBtn.setVisibility(View.VISIBLE);
					agreeBtn.setEnabled(true);
					agreeBtn.setText(acceptButtonText);

					if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
						if (msg.getReason() == null) {
							// 如果没写理由
							reason.setText(defaultReasonText);
						}
					} else {// 申请入群
						if (TextUtils.isEmpty(msg.getReason())) {
							reason.setText(groupPrefixText + msg.getGroupName());
						}
					}

					// 邀请或者申请加群，点击同意，即可查看到验证详情
					agreeBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (activity != null) {
								// The message is fetched again by position at tap time, so it
								// reflects the list at that moment rather than at bind time.
								activity.startActivity(new Intent(activity,
										Activity_FriendVerify_Detail.class)
										.putExtra("msg", getMessage(position)));
							}

						}
					});
				} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
					// These states show the button relabelled and disabled.
					agreeBtn.setVisibility(View.VISIBLE);
					agreeBtn.setText(agreedLabel);
					agreeBtn.setEnabled(false);
				} else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
					// REFUSED mirrors AGREED with its own label; any status not named here leaves
					// the button as the reused row last set it.
					agreeBtn.setVisibility(View.VISIBLE);
					agreeBtn.setText(refusedLabel);
					agreeBtn.setEnabled(false);
				}
			}

			avatar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// This cast requires the host to be Activity_NewFriend, and the row position
					// is passed so the host can find the message.
					if (activity != null) {
						((Activity_NewFriend) activity).openFriendDetail(v,
								position);
					}

				}
			});

			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (activity != null) {
						((Activity_NewFriend) activity).deleteMessage(v,
								position);
					}

				}
			});
		}

	}

	// 自己封装的adapter赋值
	public void setUsersInfo(HashMap<String, UserInfo> usersInfo) {
		// Stored by reference and read on the next bind; rows already shown change only after a
		// refresh, such as a message sent to handler.
		this.usersInfo = usersInfo;
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message content is ignored, and any message only refreshes the rows on the
			// looper of the thread that built the adapter.
			notifyDataSetChanged();

		}

	};

}
