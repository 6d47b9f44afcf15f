/*
 * Runs one chat screen on top of the chat client. onCreate picks the peer or group from the
 * intent, opens its conversation, binds a MessageAdapter and loads sender infos. A one-second
 * refresher keeps the list current while the screen is resumed. Text and resource messages enter
 * the conversation through addMessage and are left for the adapter to send. Sending resources is a
 * chain: the chooser's result leads to fetchToken, sendResources records the send on the server,
 * loading the group on a worker thread first if the client lacks it, and one message per resource
 * is added only after the server accepts.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.MessageAdapter;
import com.lanvovex.marketresource.tv.parent.entity.BaseEntity;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuYongHuXiangQingResult;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.entity.TokenInfo;
import com.lanvovex.marketresource.tv.parent.entity.TokenResult;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.event.GroupEvent;
import com.lanvovex.marketresource.tv.parent.fragment.ChooseContactFragment;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.model.PreparationModel2;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import de.greenrobot.event.EventBus;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A chat with one user (extra "userId") or a group (extra "chatType" 2 and "groupId"). New
 * messages are added to the conversation in status CREATE; MessageAdapter sends them when it
 * shows them. Resources picked in Activity_Chat_ChooseSource are recorded as sent with a fresh
 * token and then go out as resource messages carrying that token. A group chat shows the group's
 * name, follows a rename made in GroupDetailsActivity and closes when the user quits the group.
 */
public class ChatActivity extends EMBaseActivity {

	/**
	 * This is the chatType value for a group; any other value, including the default 1, means a
	 * one-to-one chat.
	 */
	static final int CHATTYPE_GROUP = 2;
	static final int REQUEST_CODE_CHOOSE_RESOURCE = 1;
	/**
	 * The request codes tell the chooser's result apart from GroupDetailsActivity's in
	 * onActivityResult.
	 */
	static final int REQUEST_CODE_GROUP_DETAIL = 2;

	/** Id of the voice message being played; set by VoicePlayClickListener. */
	public String playingMsgId;

	int chatType;
	/** The other user's id, or the group id. */
	String toChatUsername;
	EMConversation conversation;
	MessageAdapter adapter;
	ListView listView;
	EditText messageEdit;
	PreparationModel2 preparationModel = new PreparationModel2(1);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		listView = (ListView) findViewById(R.id.chat_list);
		messageEdit = (EditText) findViewById(R.id.chat_message_edit);

		chatType = getIntent().getIntExtra("chatType", 1);
		// Only group chats show the detail button and register for GroupEvent.
		if (chatType == CHATTYPE_GROUP) {
			toChatUsername = getIntent().getStringExtra("groupId");
			findViewById(R.id.chat_group_detail).setVisibility(View.VISIBLE);
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			((TextView) findViewById(R.id.chat_title)).setText(group == null ? toChatUsername : group.getGroupName());
			EventBus.getDefault().register(this);
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
		}

		// The second argument tells the client whether this id names a group.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername, chatType == CHATTYPE_GROUP);
		adapter = new MessageAdapter(this, toChatUsername, conversation.getUnreadMsgCount());
		listView.setAdapter(adapter);
		adapter.refreshAndScroll();
		loadUserInfos();

		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = messageEdit.getText().toString();
				// TextUtils.isEmpty checks only the length, so text made only of spaces is still
				// sent.
				if (!TextUtils.isEmpty(content)) {
					addMessage(createMessage(content));
					messageEdit.setText("");
				}
			}
		});
		findViewById(R.id.chat_pick_resource).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ChatActivity.this, Activity_Chat_ChooseSource.class),
						REQUEST_CODE_CHOOSE_RESOURCE);
			}
		});
		findViewById(R.id.chat_group_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(ChatActivity.this, GroupDetailsActivity.class)
						.putExtra("groupId", toChatUsername), REQUEST_CODE_GROUP_DETAIL);
			}
		});
	}

	/**
	 * The chat client takes in what the others send: the list shows it within a second while this
	 * chat is in front.
	 */
	final Runnable refresher = new Runnable() {
		@Override
		public void run() {
			// The task reschedules itself and runs about once a second until onPause removes it.
			adapter.refreshLater();
			listView.postDelayed(this, 1000);
		}
	};

	/** Posted by GroupDetailsActivity: a rename (checked), a quit (selected) or a disband (editable, result 100). */
	public void onEventMainThread(GroupEvent event) {
		// A rename only changes the title; an event with neither flag set is ignored.
		if (event.checked) {
			((TextView) findViewById(R.id.chat_title)).setText(event.groupName);
		} else if (event.selected) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause removes the task before any later resume posts it again, so only one chain runs
		// at a time.
		listView.postDelayed(refresher, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		listView.removeCallbacks(refresher);
	}

	/**
	 * The names and avatars of the other user or of the group's senders so far, which MessageAdapter
	 * shows and hands on as a resource's sender.
	 */
	private void loadUserInfos() {
		// The id list starts with the chat id and adds the sender of every loaded message,
		// comma-joined, with repeats kept. Example: peer u1 with messages from u1 and u2 gives
		// "u1,u1,u2".
		String ids = toChatUsername;
		for (EMMessage message : conversation.getAllMessages()) {
			ids += "," + message.getFrom();
		}
		new EasemobModel(1).fetchGroupUserInfos(ids, new MCacheRequest<BaseInfo>() {
			@Override
			public BaseInfo processOriginDataFromServer(JsonData data) {
				return JSON.parseObject(data.toString(), HuoQuYongHuXiangQingResult.class);
			}

			@Override
			public void onRequestSuccess(BaseInfo result) {
				HashMap<String, UserInfo> users = new HashMap<String, UserInfo>();
				// The map is keyed by user id, so a later duplicate replaces an earlier one.
				for (UserInfo user : ((HuoQuYongHuXiangQingResult) result).getList()) {
					users.put(user.getYongHuId(), user);
				}
				// The map replaces whatever the adapter held before, and the refresh then redraws
				// rows with the new names.
				adapter.setUserInfoMap(users);
				adapter.refreshLater();
			}
		});
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * Called by MessageAdapter.getCount while the conversation has no message; the empty list is
	 * all there is to show.
	 */
	public void onConversationEmpty() {
	}

	/**
	 * A new outgoing text message to this chat, in status CREATE.
	 */
	private EMMessage createMessage(String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Only group chats change the chat type; one-to-one messages keep the type
		// createSendMessage gives them.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(text));
		// The receipt is the peer's id or the group id, as held in toChatUsername.
		message.setReceipt(toChatUsername);
		return message;
	}

	/**
	 * MessageAdapter sends the message when it shows it.
	 */
	private void addMessage(EMMessage message) {
		// The message goes into the conversation before the refresh, so the adapter finds it and
		// scrolls to it.
		conversation.addMessage(message);
		adapter.refreshAndScroll();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CHOOSE_RESOURCE && resultCode == 102) {
			// Only result code 102 carries the picked resources under "resuourceInfos"; any other
			// result from the chooser is ignored.
			fetchToken((ArrayList<MyResc>) data.getSerializableExtra("resuourceInfos"));
		} else if (requestCode == REQUEST_CODE_GROUP_DETAIL && resultCode == 100) {
			// the group was dissolved
			finish();
		} else if (resultCode == RESULT_OK && (requestCode == 5 || requestCode == 6 || requestCode == 7
				|| requestCode == 8 || requestCode == 10 || requestCode == 14)) {
			// AlertDialog confirmed a resend: back to CREATE, so MessageAdapter sends it again.
			conversation.getMessage(data.getIntExtra("position", -1)).status = EMMessage.Status.CREATE;
			// The position comes back from AlertDialog as it was given, and the message at that
			// index is reset before the list is redrawn.
			adapter.refreshLater();
		}
	}

	private void fetchToken(final List<MyResc> resources) {
		preparationModel.fetchToken(new MCacheRequest<BaseEntity<TokenInfo>>() {
			@Override
			public BaseEntity<TokenInfo> processOriginDataFromServer(JsonData data) {
				return JSON.parseObject(data.toString(), TokenResult.class);
			}

			@Override
			public void onRequestSuccess(BaseEntity<TokenInfo> result) {
				// "1" is success, and the token is in the first list item; on failure nothing is
				// sent and the server's message is shown.
				if (result.getCode().equals("1")) {
					sendResources(resources, result.getList().get(0).getToken());
				} else {
					SuperToastManager.makeText(ChatActivity.this, result.getMessage()).show();
				}
			}
		});
	}

	/**
	 * Records the send to the other user or the group's members on the server, then adds one
	 * resource message per resource.
	 */
	final void sendResources(final List<MyResc> resources, final String token) {
		// A group send needs the member list of the client's local group. Without it, the group is
		// fetched first and this method runs again on the UI thread.
		if (chatType == CHATTYPE_GROUP && EMGroupManager.getInstance().getGroup(toChatUsername) == null) {
			fetchGroupThenSend(resources, token);
			return;
		}
		String resourceIds = "";
		for (MyResc resource : resources) {
			// Example: resource ids 7 and 9 give "7,9"; only the first id has no leading comma.
			resourceIds += (resourceIds.isEmpty() ? "" : ",") + resource.getWoDeZiYuanId();
		}
		// A group's receivers are all its members, comma-joined; a one-to-one chat has the peer id
		// alone.
		String receiverIds = chatType == CHATTYPE_GROUP
				? TextUtils.join(",", EMGroupManager.getInstance().getGroup(toChatUsername).getMembers()) : toChatUsername;
		preparationModel.sendResources(token, receiverIds, resourceIds, new MCacheRequest<BaseEntity>() {
			@Override
			public BaseEntity processOriginDataFromServer(JsonData data) {
				return JSON.parseObject(data.toString(), BaseEntity.class);
			}

			@Override
			public void onRequestSuccess(BaseEntity result) {
				if (result.getCode().equals("1")) {
					for (MyResc resource : resources) {
						// Messages are added only after the server accepts the record; on failure
						// no message is added.
						addResourceMessage(resource, token);
					}
				} else {
					SuperToastManager.makeText(ChatActivity.this, result.getMessage()).show();
				}
			}
		});
	}

	/**
	 * The chat login had not fetched the group (or the user joined it since): fetch it off the UI
	 * thread, then send to its members.
	 */
	private void fetchGroupThenSend(final List<MyResc> resources, final String token) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// error stays null on success, and the UI step reads null as the signal to send.
				String error = null;
				try {
					EMGroupManager.getInstance().createOrUpdateLocalGroup(
							EMGroupManager.getInstance().getGroupFromServer(toChatUsername));
				} catch (EaseMobException e) {
					error = e.getMessage();
				}
				// A final copy is needed so the inner Runnable can read the outcome.
				final String failure = error;
				// The toast and the retry of sendResources run back on the UI thread, where
				// sendResources is otherwise always called.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							sendResources(resources, token);
						} else {
							SuperToastManager.makeText(ChatActivity.this, failure).show();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The attributes are those ChooseContactFragment sends and MessageAdapter reads.
	 */
	final void addResourceMessage(MyResc myResc, String token) {
		// The resource title becomes the text body, and the attributes set next mark the message
		// as a resource.
		EMMessage message = createMessage(myResc.getZiYuanBiaoTi());
		ChooseContactFragment.setResourceAttributes(message, myResc, token);
		addMessage(message);
	}
}
