/*
 * Binds one EMConversation's messages to a ListView as chat rows. getItemViewType and
 * createItemView pick one of 19 layouts from message type, direction and string or boolean
 * attributes. getView caches widgets in a ViewHolder, handles read and delivery receipts, then
 * hands off to a bind method per kind. Unsent outgoing messages are sent from inside binding, and
 * progress comes back through four reused callback objects or per-message Timers that poll every
 * 500 ms. Refresh and scroll commands go through a Handler so they run on the thread that built
 * the adapter.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.easemob.util.FileUtils;
import com.easemob.util.LatLng;
import com.easemob.util.TextFormater;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.AlertDialog;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_AddFriendDetail;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_BidingDetail;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_ShowAdvertis;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.Chat_ResourceFileReview;
import com.lanvovex.marketresource.tv.parent.avtivity.MyResourceDetails_New;
import com.lanvovex.marketresource.tv.parent.avtivity.ShowBigImageActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.ShowNormalFileActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.ShowVideoActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.util.ImageCache;
import com.lanvovex.marketresource.tv.parent.easemobutil.utils.ImageUtils;
import com.lanvovex.marketresource.tv.parent.easemobutil.utils.SmileUtils;
import com.lanvovex.marketresource.tv.parent.easemobutil.utils.UserUtils;
import com.lanvovex.marketresource.tv.parent.entity.MarketResours;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.util.DateTimeFormatUtil;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.FileSizeUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.TextUtil;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.lanvovex.marketresource.tv.parent.util.task.LoadImageTask;
import com.lanvovex.marketresource.tv.parent.util.task.LoadVideoImageTask;
import com.squareup.picasso.Picasso;

import in.srain.cube.util.CLog;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息adapter
 * 
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * Command codes that MessageAdapter$CHandler reads from message.what.
	 */
	static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	static final int HANDLER_MESSAGE_SEEK_TO = 2;

	/**
	 * Row kinds returned by getItemViewType, numbered 0 to 18; getViewTypeCount must stay one
	 * above the largest, and ListView hands a recycled view only to rows of the same kind.
	 */
	private static final int MESSAGE_TYPE_RECV_TXT = 0;
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
	private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
	private static final int MESSAGE_TYPE_SENT_VOICE = 6;
	private static final int MESSAGE_TYPE_RECV_VOICE = 7;
	private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
	private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
	private static final int MESSAGE_TYPE_SENT_FILE = 10;
	private static final int MESSAGE_TYPE_RECV_FILE = 11;
	private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 12;
	private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 13;
	private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 14;
	private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 15;
	private static final int MESSAGE_TYPE_RCV_ACCEPT = 16;
	private static final int MESSAGE_TYPE_SENT_RESOURCE = 17;
	private static final int MESSAGE_TYPE_RECV_RESOURCE = 18;
	

	/**
	 * Array filled by the handler's refresh. getCount and getView read the conversation directly,
	 * so here the array only feeds the select-last scroll.
	 */
	EMMessage[] messages = null;
	Context context;
	/**
	 * The same object as context, cast once; callbacks use it for runOnUiThread, toasts and
	 * starting screens.
	 */
	Activity activity;
	private LayoutInflater inflater;
	EMConversation conversation;
	/**
	 * Sender id to profile, supplied later through setUserInfoMap. While it is null, nicknames are
	 * not set, avatars of ordinary received messages are not touched, and friend ids found in text
	 * are removed.
	 */
	HashMap<String, UserInfo> userInfoMap;

	/**
	 * Per message id, the polling Timer started for an outgoing image, video or file in progress;
	 * the key check stops every rebind of the same row from starting a second Timer for that
	 * message.
	 */
	private Map<String, Timer> timers = new Hashtable<String, Timer>();

	@Override
	public int getCount() {
		// The count is read live from the conversation. At zero the owning ChatActivity is told,
		// so the adapter's context must be a ChatActivity for an empty conversation.
		if (conversation.getMsgCount() == 0) {
			((ChatActivity) context).onConversationEmpty();
		}
		return conversation.getMsgCount();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	public EMMessage getMessage(int position) {
		// getItem and getView both go through this, reading the conversation by position.
		return conversation.getMessage(position);
	}

	private String conversationId;

	/**
	 * The context must be an Activity, since it is cast for activity; voice binding and getCount
	 * also cast it to ChatActivity.
	 */
	public MessageAdapter(Context context, String conversationId, int unreadCount) {

		this.conversationId = conversationId;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.activity = (Activity) context;

		// The conversation is fetched once by id; later reads all go through this object.
		conversation = EMChatManager.getInstance().getConversation(this.conversationId);
	}

	public void refresh() {
		
	}

	public void refreshLater() {
		// Coalesces requests: if a refresh is already queued, another call adds nothing, so a
		// burst of incoming messages leads to one reload.
		if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
			Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
			handler.sendMessage(msg);
		}
	}

	public void refreshAndScroll() {
		// Always queues both commands, refresh first, so the handler rebuilds the array before
		// select-last reads its length.
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
	}

	/**
	 * Created during construction, so its commands run on the thread that constructed the adapter.
	 */
	Handler handler = new MessageAdapter$CHandler(this);

	@Override
	public int getItemViewType(int position) {
		// For text the kind is chosen in a fixed order: voice call flag, video call flag, any of
		// the four resource keys, the accept flag, then plain text by direction. Example: a
		// received text with is_video_call true and a tuiSongUrl gives
		// MESSAGE_TYPE_RECV_VIDEO_CALL because the call checks come first. Types not listed below
		// give -1.
		EMMessage message = conversation.getMessage(position);
		if (message.getType() == EMMessage.Type.TXT) {
			if (message.getBooleanAttribute("is_voice_call", false)) {
				return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
			} else if (message.getBooleanAttribute("is_video_call", false)) {
				return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
			}
			
			// Any one of these four string attributes marks a resource or push row, and it wins
			// over the accept flag checked next.
			if (message.getStringAttribute("woDeZiYuanId", null)!=null||
					message.getStringAttribute("id", null)!=null||
					message.getStringAttribute("tuiSongUrl", null)!=null||
					message.getStringAttribute("shiChangZiYuanId", null)!=null) {
				return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RESOURCE : MESSAGE_TYPE_SENT_RESOURCE;
			}
			
			// Accept rows have a single kind whatever their direction.
			if (message.getBooleanAttribute("ACCEPT_INVATION", false)) {
				return MESSAGE_TYPE_RCV_ACCEPT;
			}

			return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
		}
		if (message.getType() == EMMessage.Type.IMAGE) {
			return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

		}
		if (message.getType() == EMMessage.Type.LOCATION) {
			return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
		}
		if (message.getType() == EMMessage.Type.VOICE) {
			return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
		}
		if (message.getType() == EMMessage.Type.VIDEO) {
			return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
		}
		if (message.getType() == Type.FILE) {
			return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
		}
		return -1;// invalid
	}

	@Override
	public int getViewTypeCount() {
		// One slot for each constant from 0 to 18.
		return 19;
	}

	private View createItemView(final EMMessage message, final int position) {
		View view = null;
		// Layouts are inflated without a parent, so the ListView supplies the layout parameters.
		// Each file-based type picks a received or sent layout by direction, and text falls into
		// default where attributes decide.
		switch (message.getType()) {
		case LOCATION:
			view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_location, null) : inflater.inflate(R.layout.row_sent_location, null);
			break;
		case IMAGE:
			view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_picture, null) : inflater.inflate(R.layout.row_sent_picture, null);

			break;
		case VOICE:
			view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_voice, null) : inflater.inflate(R.layout.row_sent_voice, null);

			break;
		case VIDEO:
			view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_video, null) : inflater.inflate(R.layout.row_sent_video, null);
			break;
		case FILE:
			view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_file, null) : inflater.inflate(R.layout.row_sent_file, null);
			break;
		default:
			// In this method the four resource keys are tested before the call flags.
			if (message.getStringAttribute("woDeZiYuanId", null)!=null||
					message.getStringAttribute("id", null)!=null||
					message.getStringAttribute("tuiSongUrl", null)!=null||
					message.getStringAttribute("shiChangZiYuanId", null)!=null) {
				
				view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_resource_push, null) : inflater.inflate(R.layout.row_sent_resource_push, null);
			}else if (message.getBooleanAttribute("is_voice_call", false)) {
				view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_voice_call, null) : inflater.inflate(R.layout.row_sent_voice_call, null);
			} else if (message.getBooleanAttribute("is_video_call", false)) {
				view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_video_call, null) : inflater.inflate(R.layout.row_sent_video_call, null);
			}else if (message.getBooleanAttribute("ACCEPT_INVATION", false)) {
				// Accept rows use one layout for both directions.
				view = inflater.inflate(R.layout.row_sent_group_accept, null);
			}else {
				view = message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_message, null) : inflater.inflate(R.layout.row_sent_message, null);
			}

			break;
		}
		return view;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Binding runs in stages: create or reuse the holder, read and delivery marks,
		// type-specific binding, resend or avatar clicks, then the timestamp. Widgets are looked
		// up only when the row is first inflated; a recycled convertView is taken to hold the same
		// layout because ListView matched its view type.
		final EMMessage message = getMessage(position);
		
		ChatType chatType = message.getChatType();
		MessageAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new MessageAdapter$ViewHolder();
			convertView = createItemView(message, position);
			// Each type looks up only the ids its layout has. The try blocks catch a widget of an
			// unexpected class, after which the remaining fields of that block stay null.
			if (message.getType() == EMMessage.Type.IMAGE) {
				try {
					holder.thumbnail = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
					holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.contentText = (TextView) convertView.findViewById(R.id.percentage);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_userId);
				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.TXT) {
				try {
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
					holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_userId);
				} catch (Exception e) {
				}
				
				// Resource and push rows need the extra widgets that bindResourceMessage,
				// bindPushMessage and bindResourcePush write to.
				if (message.getStringAttribute("woDeZiYuanId", null)!=null||
						message.getStringAttribute("id", null)!=null||
						message.getStringAttribute("tuiSongUrl", null)!=null||
						message.getStringAttribute("shiChangZiYuanId", null)!=null) {
					holder.resourceContainer = (RelativeLayout) convertView.findViewById(R.id.row);
					holder.titleText = (TextView) convertView.findViewById(R.id.message_resource_title);
					holder.resourceImage = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
					
					holder.stageText = (TextView) convertView.findViewById(R.id.message_resource_stage);
					holder.gradeText = (TextView) convertView.findViewById(R.id.message_resource_grade);
					holder.subjectText = (TextView) convertView.findViewById(R.id.message_resource_subject);
					holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
					holder.resourceSizeText = (TextView) convertView.findViewById(R.id.msg_size);
					holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.message_tip_action);
					holder.resourceLayout = (LinearLayout) convertView.findViewById(R.id.message_body_resource_tip);
				}
				
				// Call rows point thumbnail at the call icon and contentText at the same text view
				// plain text uses.
				if (message.getBooleanAttribute("is_voice_call", false) ||
						message.getBooleanAttribute("is_video_call", false)) {
					holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_call_icon);
					holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				}
			} else if (message.getType() == EMMessage.Type.VOICE) {
				try {
					holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_voice);
					holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.contentText = (TextView) convertView.findViewById(R.id.tv_length);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_userId);
					holder.unreadIcon = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
				} catch (Exception e) {
				}
			} else if (message.getType() == EMMessage.Type.LOCATION) {
				try {
					holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.contentText = (TextView) convertView.findViewById(R.id.tv_location);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_userId);
				} catch (Exception e) {
				}
			} else if (message.getType() == EMMessage.Type.VIDEO) {
				try {
					holder.thumbnail = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
					holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.contentText = (TextView) convertView.findViewById(R.id.percentage);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.sizeText = (TextView) convertView.findViewById(R.id.tv_video_size);
					holder.durationText = (TextView) convertView.findViewById(R.id.tv_video_length);
					holder.playIcon = (ImageView) convertView.findViewById(R.id.play_button);
					holder.videoLayout = (LinearLayout) convertView.findViewById(R.id.chat_video_layout);
					holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_userId);
				} catch (Exception e) {
				}
			} else if (message.getType() == EMMessage.Type.FILE) {
				try {
					holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.fileNameText = (TextView) convertView.findViewById(R.id.tv_file_name);
					holder.fileSizeText = (TextView) convertView.findViewById(R.id.tv_file_size);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.fileStateText = (TextView) convertView.findViewById(R.id.tv_file_state);
					holder.fileLayout = (LinearLayout) convertView.findViewById(R.id.ll_file_container);
					holder.contentText = (TextView) convertView.findViewById(R.id.percentage);
				} catch (Exception e) {
				}
				try {
					holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_userId);

				} catch (Exception e) {
				}
			}

			// The tag lets the else branch recover the holder when ListView recycles this view.
			convertView.setTag(holder);
		} else {
			holder = (MessageAdapter$ViewHolder) convertView.getTag();
		}

		// 群聊时，显示接收的消息的发送人的昵称
		if (chatType == ChatType.GroupChat && message.direct == EMMessage.Direct.RECEIVE) {
			
			// The nickname is written only when the sender is in userInfoMap; otherwise the text
			// view is left as it is.
			if (userInfoMap!=null&&userInfoMap.get(message.getFrom())!=null) {
				holder.nicknameText.setText(userInfoMap.get(message.getFrom()).getNiCheng());
			}

		}

		// For one-to-one sent messages, read outranks delivered: an acked message shows only the
		// read label, otherwise the delivered label follows isDelivered. These two views are
		// looked up on every bind because the creation branch does not fill them, and a layout
		// without tv_ack skips the whole block.
		if (message.direct == EMMessage.Direct.SEND && chatType != ChatType.GroupChat) {
			holder.readAckText = (TextView) convertView.findViewById(R.id.tv_ack);
			holder.deliveredText = (TextView) convertView.findViewById(R.id.tv_delivered);
			if (holder.readAckText != null) {
				if (message.isAcked) {
					if (holder.deliveredText != null) {
						holder.deliveredText.setVisibility(View.INVISIBLE);
					}
					holder.readAckText.setVisibility(View.VISIBLE);
				} else {
					holder.readAckText.setVisibility(View.INVISIBLE);
					if (holder.deliveredText != null) {
						if (message.isDelivered) {
							holder.deliveredText.setVisibility(View.VISIBLE);
						} else {
							holder.deliveredText.setVisibility(View.INVISIBLE);
						}
					}

				}
			}
		} else {
			// Showing a received text or location in a one-to-one chat sends a read receipt at
			// once and marks it acked so later binds skip it. Voice call texts are excluded. If
			// the receipt throws, isAcked stays false and the next bind tries again.
			if ((message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION) && !message.isAcked && chatType != ChatType.GroupChat
					&& !message.getBooleanAttribute("is_voice_call", false)) {
				// 设置已读
				try {
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					message.isAcked = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// Runs before the type binding, so bindPushMessage can replace the avatar with its own
		// image.
		loadAvatar(message, holder.avatar);

		switch (message.getType()) {
		// 根据消息type显示item
		case LOCATION: // 位置消息
			bindLocationMessage(message, holder, position, convertView);
			break;
		case IMAGE: // 图片消息
			bindImageMessage(message, holder, position, convertView);
			break;
		case VOICE: // 语音消息
			bindVoiceMessage(message, holder, position, convertView);
			break;
		case VIDEO: // 视频消息
			bindVideoMessage(message, holder, position, convertView);
			break;
		case FILE: // 一般文件消息
			bindFileMessage(message, holder, position, convertView);
			break;
		case TXT: // 文本消息
			
			// Text dispatch order is woDeZiYuanId or id, then tuiSongUrl, then shiChangZiYuanId,
			// then the call flags, and the first match wins. Example: a message with both id and
			// tuiSongUrl binds as a resource row.
			if (message.getStringAttribute("woDeZiYuanId", null)!=null||
					message.getStringAttribute("id", null)!=null) {
				bindResourceMessage(message, holder, position);
				break;
			}
			
			if (message.getStringAttribute("tuiSongUrl", null)!=null) {
				bindPushMessage(message, holder, position);
				break;
			}
			
			if (message.getStringAttribute("shiChangZiYuanId", null)!=null) {
				bindResourcePush(message, holder, position);
				break;
			}
			
			if (message.getBooleanAttribute("is_voice_call", false) ||
					message.getBooleanAttribute("is_video_call", false)) {
				bindPlainText(message, holder, position);
				break;
			}

			bindTextMessage(message, holder, position);

			break;
		default:
			break;
		}

		// Sent rows open a resend confirmation from the msg_status view, so every sent layout
		// needs that id. The request code per type (TXT 5, VOICE 6, IMAGE 7, LOCATION 8, FILE 10,
		// VIDEO 14) and the position extra are what the result handling receives.
		if (message.direct == EMMessage.Direct.SEND) {
			convertView.findViewById(R.id.msg_status).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, AlertDialog.class);
					intent.putExtra("msg", activity.getString(R.string.confirm_resend));
					intent.putExtra("title", activity.getString(R.string.resend));
					intent.putExtra("cancel", true);
					intent.putExtra("position", position);
					// 根据消息type进入不同的处理，文本消息重发或者elseif图片消息重发
					if (message.getType() == EMMessage.Type.TXT)
						activity.startActivityForResult(intent, 5);
					else if (message.getType() == EMMessage.Type.VOICE)
						activity.startActivityForResult(intent, 6);
					else if (message.getType() == EMMessage.Type.IMAGE)
						activity.startActivityForResult(intent, 7);
					else if (message.getType() == Type.LOCATION)
						activity.startActivityForResult(intent, 8);
					else if (message.getType() == Type.FILE)
						activity.startActivityForResult(intent, 10);
					else if (message.getType() == Type.VIDEO)
						activity.startActivityForResult(intent, 14);
				}
			});
		} else {
			
			// On received rows the avatar opens the sender's profile. The message is reread by
			// position at click time, and the two listed sender ids open nothing.
			holder.avatar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 系统账号不打开好友详情
					if (getMessage(position).getFrom().equals("10003047")) {
					}else if (getMessage(position).getFrom().equals("123456789")) {
					}else {
						activity.startActivity(new Intent(activity,Activity_AddFriendDetail.class)
						.putExtra("haoyouId", getMessage(position).getFrom()));
					}
				}
			});

		}

		// Every row layout must contain a timestamp view, since it is used without a null check.
		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		// The first row always shows its time. Later rows show it only when
		// DateUtils.isCloseEnough says the gap to the previous message is not close, so a run of
		// quick messages shares one header.
		if (position == 0) {
			timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			// 两条消息时间离得如果稍长，显示时间
			EMMessage prevMessage = conversation.getMessage(position - 1);
			if (DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
		 
	}

	/**
	 * 显示头像
	 */
	private void loadAvatar(EMMessage message,ImageView avatarImage) {
		// Sent messages use the logged-in user's picture and the listed sender id uses the app
		// logo. Others use their profile picture when known or the default head, and with no
		// userInfoMap the image view is not touched.
		if (message.direct == EMMessage.Direct.SEND) {
			UserUtils.setUserAvatar(context, MyApplication.getInstance().getUser_2().getTouXiang(), avatarImage);
		}else if (message.getFrom().equals("123456789")) {
			avatarImage.setImageResource(R.drawable.aboutlogo);
		} else {
			if (userInfoMap!=null) {
				if (userInfoMap.get(message.getFrom()) != null) {
					UserUtils.setUserAvatar(context, userInfoMap.get(message.getFrom()).getTouXiang(), avatarImage);
				} else {
					avatarImage.setImageResource(R.drawable.defheadportrait);
				}
			}
			
		}
	}
	
	/**
	 * 市场资源推送消息
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void bindResourcePush(EMMessage message, MessageAdapter$ViewHolder holder, int position) {
		
		// The same shiChangZiYuan JSON is parsed twice: as MyResc for the picture, only when it is
		// non-empty, and as MarketResours for the grade, stage and subject labels.
		holder.contentText.setMaxLines(2);
		
		if (!TextUtils.isEmpty(message.getStringAttribute("shiChangZiYuan", null))) {
			holder.resourceImage.setVisibility(View.VISIBLE);
			MyResc myResc = JSON.parseObject(message.getStringAttribute("shiChangZiYuan", null), MyResc.class);
			Picasso.with(context.getApplicationContext())
			.load(URLHelper.getFullUrl(myResc.getZiYuanTuPian()))
			.error(R.drawable.push_resource_default)
			.placeholder(R.drawable.push_resource_default).into(holder.resourceImage);			
		}
		
		MarketResours marketResours = JSON.parseObject(message.getStringAttribute("shiChangZiYuan", ""), MarketResours.class);
		// When parsing returns null, an empty MarketResours stands in so the getters below can
		// still be called.
		if (marketResours == null) {
			marketResours = new MarketResours();
		}
		
		holder.titleText.setText(message.getStringAttribute("tuiSongBiaoTi", ""));
		holder.contentText.setText(message.getStringAttribute("tuiSongMiaoShu", ""));
		holder.timeText.setVisibility(View.GONE);
		holder.stageText.setVisibility(View.VISIBLE);
		holder.subjectText.setVisibility(View.VISIBLE);
		holder.gradeText.setVisibility(View.VISIBLE);
		// The empty-string prefix makes each Dictionary result a String for setText.
		holder.gradeText.setText(""+Dictionary.getGradeName(marketResours.getNianJi()));
		holder.stageText.setText(""+Dictionary.getStageName(marketResours.getXueDuan()));
		holder.subjectText.setText(""+Dictionary.getSubjectName(""+marketResours.getXueKe()));
		holder.resourceSizeText.setVisibility(View.GONE);
		holder.resourceLayout.setVisibility(View.VISIBLE);
		
		holder.resourceContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * 推送消息
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void bindPushMessage(final EMMessage message, MessageAdapter$ViewHolder holder, int position) {
		
			// Push rows show only the tuiSongBiaoTi title and tuiSongMiaoShu description and hide
			// every resource detail.
			holder.resourceImage.setVisibility(View.GONE);
			holder.titleText.setText(message.getStringAttribute("tuiSongBiaoTi", ""));
			holder.contentText.setText(message.getStringAttribute("tuiSongMiaoShu", ""));
			holder.timeText.setVisibility(View.GONE);
			holder.stageText.setVisibility(View.GONE);
			holder.subjectText.setVisibility(View.GONE);
			holder.gradeText.setVisibility(View.GONE);
			holder.resourceSizeText.setVisibility(View.GONE);
			holder.resourceLayout.setVisibility(View.VISIBLE);
			holder.resourceContainer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The pushed URL opens in Activity_ShowAdvertis only when it is non-empty;
					// otherwise the tap does nothing.
					if (!TextUtil.isEmpty(message.getStringAttribute("tuiSongUrl", ""))) {
						activity.startActivity(new Intent(activity, Activity_ShowAdvertis.class)
						.putExtra("url", message.getStringAttribute("tuiSongUrl", ""))
						.putExtra("title", message.getStringAttribute("tuiSongBiaoTi", "")));
					}
				}
			});		
			// Overrides the avatar that loadAvatar set earlier.
			holder.avatar.setImageResource(R.drawable.aboutlogo);
	}
	
	/**
	 * 资源消息
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void bindResourceMessage(final EMMessage message, final MessageAdapter$ViewHolder holder, final int position) {
		CLog.d("MessageAdapter",message.toString()+"\n");
		holder.contentText.setMaxLines(2);
		
		// The placeholder and error image follow ziYuanLeiXing: 1 to 5 map to the file, video,
		// voice, picture and swf drawables, and a missing or other value maps to default_image.
		// Example: "2" shows resource_video until the picture loads or if loading fails.
		if (message.getStringAttribute("ziYuanTuPianUrl", null)!=null) {
			
			Integer resourceType = TextUtils.isEmpty(message.getStringAttribute("ziYuanLeiXing", null))?null
					:Integer.parseInt(message.getStringAttribute("ziYuanLeiXing", null));

			int resResId = 0;
			if (resourceType == null) {
				resResId =  R.drawable.default_image;
			}else if (resourceType.intValue() == 1) {
				resResId =  R.drawable.resource_file;
			}else if(resourceType.intValue() == 2){
				resResId =  R.drawable.resource_video;
			}else if(resourceType.intValue() == 3){
				resResId =  R.drawable.resource_voice;
			}else if(resourceType.intValue() == 4){
				resResId =  R.drawable.resource_picture;
			}else if (resourceType.intValue() == 5) {
				resResId =  R.drawable.resource_swf;
			}else {
				resResId =  R.drawable.default_image;
			}
			
			holder.resourceImage.setVisibility(View.VISIBLE);
			Picasso.with(context.getApplicationContext())
			.load(URLHelper.getFullUrl(message.getStringAttribute("ziYuanTuPianUrl", null)))
			.error(resResId)
			.placeholder(resResId).into(holder.resourceImage);
		}
		
		// Each attribute is read once with a null default, so a missing key yields null rather
		// than throwing.
		final String title = message.getStringAttribute("ziYuanBiaoTi",null);
		final String miaoShu = message.getStringAttribute("miaoShu",null);
		final String chuangJianShiJian = message.getStringAttribute("chuangJianShiJian",null);
		final String xueDuan = message.getStringAttribute("xueDuan",null);
		final String xueKe = message.getStringAttribute("xueKe",null);
		final String nianJi = message.getStringAttribute("nianJi",null);
		final String size = message.getStringAttribute("size",null);
		final String tongZhiBiaoTiQianZhui = message.getStringAttribute("tongZhiBiaoTiQianZhui",null);
		final String tongZhiBiaoTiNeiRong = message.getStringAttribute("tongZhiBiaoTiNeiRong",null);
		final String jiaGe = message.getStringAttribute("jiaGe",null);
		final String tuoZhanMing = message.getStringAttribute("tuoZhanMing",null);
		final String myResId = message.getStringAttribute("woDeZiYuanId",null);
		final String id = message.getStringAttribute("id",null);
		final String zhangTai = message.getStringAttribute("zhangTai",null);
		final String ziYuanLeiXing = message.getStringAttribute("ziYuanLeiXing",null);
		final String ziYuanTuPianUrl = message.getStringAttribute("ziYuanTuPianUrl",null);
		final String token = message.getStringAttribute("token",null); 
		
		holder.titleText.setText(title==null?"":title);
		holder.contentText.setText(miaoShu==null?"":miaoShu);
		holder.timeText.setText(chuangJianShiJian==null?"":chuangJianShiJian);
		holder.stageText.setText(xueDuan==null?"":Dictionary.getStageName(xueDuan));
		holder.subjectText.setText(xueKe==null?"":Dictionary.getSubjectName(xueKe));
		holder.gradeText.setText(nianJi==null?"":Dictionary.getGradeName(nianJi));
		holder.resourceSizeText.setText(FileSizeUtil.formatFileSize(size));
		
		// Rows keyed by id show tongZhiBiaoTiQianZhui followed directly by tongZhiBiaoTiNeiRong as
		// the title, replacing ziYuanBiaoTi.
		if (message.getStringAttribute("id",null)!=null) {
			holder.titleText.setText(tongZhiBiaoTiQianZhui+tongZhiBiaoTiNeiRong);
		}

		
		// From the listed sender id only the size label is hidden and the detail layouts keep
		// their visibility. From other senders resourceLayout and actionLayout are hidden, and
		// received rows also show the size and hide the time.
		if (message.getFrom().equals("123456789")) {
			holder.resourceSizeText.setVisibility(View.GONE);
		}else {
			if (message.direct == Direct.RECEIVE) {
				holder.resourceSizeText.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.GONE);
				holder.resourceLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.GONE);
			}else {
				holder.actionLayout.setVisibility(View.GONE);
				holder.resourceLayout.setVisibility(View.GONE);
			}
		}

		// Rebuilds a MyResc from the attributes for the detail screens. Numeric fields are parsed
		// only when non-empty and stay null otherwise, and a value that is not a number makes the
		// parse throw NumberFormatException. The id falls back to id when woDeZiYuanId is empty.
		// Example: nianJi "3" becomes 3 and an empty jiaGe becomes null.
		final MyResc myResc = new MyResc();
		myResc.setChuangJianShiJian(chuangJianShiJian);
		myResc.setZiYuanBiaoTi(title);
		myResc.setJiaGe((!TextUtil.isEmpty(jiaGe))?Float.parseFloat(jiaGe):null);
		myResc.setMiaoShu(miaoShu);
		myResc.setNianJi((!TextUtil.isEmpty(nianJi))?Integer.parseInt(nianJi):null);
		myResc.setSize((!TextUtil.isEmpty(size))?Float.parseFloat(size):null);
		myResc.setTuoZhanMing(tuoZhanMing);
		myResc.setWoDeZiYuanId(TextUtils.isEmpty(myResId)?id:myResId);
		myResc.setXueDuan((TextUtil.isEmpty(xueDuan))?null:Integer.parseInt(xueDuan));
		myResc.setXueKe((TextUtil.isEmpty(xueKe))?null:Integer.parseInt(xueKe));
		myResc.setZhangTai((TextUtil.isEmpty(zhangTai))?null:Integer.parseInt(zhangTai));
		myResc.setZiYuanLeiXing((TextUtil.isEmpty(ziYuanLeiXing))?null:Integer.parseInt(ziYuanLeiXing));
		myResc.setZiYuanTuPianUrl(ziYuanTuPianUrl);
		myResc.setToken(token);
		
		// Sent rows open MyResourceDetails_New. Received rows with tongZhiLeiXing 1 or 2 open
		// Activity_BidingDetail flagged isxushang or isxs, 3 opens nothing, and rows without it
		// open Chat_ResourceFileReview with the sender's nickname or an empty string.
		holder.resourceContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (message.direct == Direct.SEND) {
					activity.startActivity(new Intent(activity,MyResourceDetails_New.class)
					.putExtra("title", title)
					.putExtra("type", ziYuanLeiXing)
					.putExtra("resourceId", myResId)
					.putExtra("myResces", myResc));
				}else {
					if (message.getStringAttribute("tongZhiLeiXing",null)!=null) {
						if (message.getStringAttribute("tongZhiLeiXing",null).equals("1")) {
							activity.startActivity(new Intent(activity,Activity_BidingDetail.class)
							.putExtra("xid", message.getStringAttribute("id",null))
							.putExtra("isxushang", true));
						}else if (message.getStringAttribute("tongZhiLeiXing",null).equals("2")) {
							activity.startActivity(new Intent(activity,Activity_BidingDetail.class)
							.putExtra("xid", message.getStringAttribute("id",null))
							.putExtra("isxs", true));
						}else if (message.getStringAttribute("tongZhiLeiXing",null).equals("3")) {
							
						}
					}else {
						String sender = "";
						if (userInfoMap!=null) {
							if (userInfoMap.get(message.getFrom())!=null) {
								sender = userInfoMap.get(message.getFrom()).getNiCheng();
							}
						}
						
						// Intent extras are keyed by name, so the later time value, from
						// DateTimeFormatUtil, is the one delivered.
						activity.startActivity(new Intent(activity,Chat_ResourceFileReview.class)
						.putExtra("title", message.getStringAttribute("ziYuanBiaoTi",null))
						.putExtra("type", message.getStringAttribute("ziYuanLeiXing",null))
						.putExtra("time", DateUtils.getTimestampString(new Date(message.getMsgTime())))
						.putExtra("time", DateTimeFormatUtil.formatMillis(message.getMsgTime()))
						.putExtra("resourceId", message.getStringAttribute("woDeZiYuanId",null))
						.putExtra("sender", sender)
						.putExtra("myResces", myResc));
					}
				}
			}
		});
		
		// A sent row's status drives the overlay. Any other status starts sending from here, so
		// the first bind of a new outgoing message triggers the send.
		if (message.direct == EMMessage.Direct.SEND) {
			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			default:
				sendMessage(message, holder);
			}
		}
	}
	
	
	
	/**
	 * 文本消息
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void bindTextMessage(EMMessage message, MessageAdapter$ViewHolder holder, int position) {
		// TextUtil.findFriendId picks an id out of the text. With a known profile that id is
		// replaced by the nickname, with no userInfoMap it is removed, and with a map lacking it
		// the text stays as it is.
		String text = ((TextMessageBody) message.getBody()).getMessage();
		
		String resultString = text;
		String haoyouId = TextUtil.findFriendId(text);
		
		if (userInfoMap!=null) {
			if (userInfoMap.get(haoyouId)!=null) {
				resultString = text.replace(haoyouId, userInfoMap.get(haoyouId).getNiCheng());
			}
		}else {
			resultString = text.replace(haoyouId, "");
		}
		
		// SmileUtils builds the Spannable that is shown.
		Spannable span = SmileUtils.getSmiledText(context, resultString);
		// 设置内容
		holder.contentText.setText(span, TextView.BufferType.SPANNABLE);

		if (message.direct == EMMessage.Direct.SEND) {
			holder.contentText.setText(span, TextView.BufferType.SPANNABLE);

			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			default:
				// Accept-invitation rows are never sent from here, whatever their status.
				if (!message.getBooleanAttribute("ACCEPT_INVATION", false)) {
					sendMessage(message, holder);
				}
			}
		}
	}

	/**
	 * 语音通话文字
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void bindPlainText(EMMessage message, MessageAdapter$ViewHolder holder, int position) {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		// Call rows show the body text as it is, without emoticon spans or status icons.
		holder.contentText.setText(txtBody.getMessage());
	}

	/**
	 * 图片消息body
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 * @param convertView
	 */
	private void bindImageMessage(final EMMessage message, final MessageAdapter$ViewHolder holder, final int position, View convertView) {

		holder.progressBar.setTag(position);

		// While a received image downloads, a placeholder shows and the shared download callback
		// is pointed at this row. Afterwards the thumbnail is loaded from the path derived from
		// the thumbnail URL, but only when getLocalUrl is non-null.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (message.status == EMMessage.Status.INPROGRESS) {
				holder.thumbnail.setImageResource(R.drawable.default_image);
				showDownloadProgress(message, holder);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.GONE);
				holder.thumbnail.setImageResource(R.drawable.default_image);
				ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
				if (imgBody.getLocalUrl() != null) {
					String remoteFilePath = ImageUtils.getImagePath(imgBody.getRemoteUrl());
					loadImage(ImageUtils.getThumbnailImagePath(imgBody.getThumbnailUrl()), holder.thumbnail, remoteFilePath, imgBody.getRemoteUrl(), message);
				}
			}
		} else {
			// Sent images load from the local file. When it no longer exists, the fixed
			// "chat/image/" string is passed as the remote directory instead of null.
			String remoteFilePath = null;
			ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
			final String filePath = imgBody.getLocalUrl();
			if (filePath != null && new File(filePath).exists()) {
				loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.thumbnail, filePath, remoteFilePath, message);
			} else {
				loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.thumbnail, filePath, "chat/image/", message);
			}
			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.failIcon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.VISIBLE);
				// Only the first bind during INPROGRESS starts a Timer. It fires at once and then
				// every 500 ms, copies message.progress into the row, and cancels itself at
				// SUCCESS or FAIL. Example: at progress 40 the text reads 40%, and the first tick
				// after the status turns SUCCESS hides the overlay.
				if (!timers.containsKey(message.getMsgId())) {
					// set a timer
					final Timer timer = new Timer();
					timers.put(message.getMsgId(), timer);
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									holder.progressBar.setVisibility(View.VISIBLE);
									holder.contentText.setVisibility(View.VISIBLE);
									holder.contentText.setText(message.progress + "%");
									if (message.status == EMMessage.Status.SUCCESS) {
										holder.progressBar.setVisibility(View.GONE);
										holder.contentText.setVisibility(View.GONE);
										timer.cancel();
									} else if (message.status == EMMessage.Status.FAIL) {
										holder.progressBar.setVisibility(View.GONE);
										holder.contentText.setVisibility(View.GONE);
										holder.failIcon.setVisibility(View.VISIBLE);
										SuperToastManager.makeText(activity, activity.getString(R.string.send_fail)+activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
										timer.cancel();
									}

								}
							});
						}
					}, 0, 500);
				}
				break;
			default:
				// Any other status starts the send through sendPictureMessage.
				sendPictureMessage(message, holder);
			}
		}
	}

	/**
	 * 视频消息body
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 * @param convertView
	 */
	private void bindVideoMessage(final EMMessage message, final MessageAdapter$ViewHolder holder, final int position, View convertView) {
		// Thumbnail, duration and size are set for both directions. A received video's size comes
		// from the body's file length, a sent one's from the local file when it exists.
		final VideoMessageBody videoBody = (VideoMessageBody) message.getBody();

		String localThumb = videoBody.getLocalThumb();

		if (localThumb != null) {
			loadVideoThumb(localThumb, holder.thumbnail, videoBody.getThumbnailUrl(), message);
		}
		// Only a positive length in seconds is formatted, so zero leaves the view's previous text.
		if (videoBody.getLength() > 0) {
			String time = DateUtils.toTimeBySecond(videoBody.getLength());
			holder.durationText.setText(time);
		}
		holder.playIcon.setImageResource(R.drawable.click_video_play);

		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (videoBody.getVideoFileLength() > 0) {
				String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
				holder.sizeText.setText(size);
			}

		} else {
			if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
				String size = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
				holder.sizeText.setText(size);
			}
		}
		// Received videos return after thumbnail handling. Downloads report through
		// showDownloadProgress, whose callback changes overlay widgets only for images.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (message.status == EMMessage.Status.INPROGRESS) {
				holder.thumbnail.setImageResource(R.drawable.default_image);
				showDownloadProgress(message, holder);
			} else {
				holder.thumbnail.setImageResource(R.drawable.default_image);
				if (localThumb != null) {
					loadVideoThumb(localThumb, holder.thumbnail, videoBody.getThumbnailUrl(), message);
				}
			}
			return;
		}

		holder.progressBar.setTag(position);
		// until here, deal with send video msg
		switch (message.status) {
		case SUCCESS:
			holder.progressBar.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.progressBar.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			// The same 500 ms polling Timer as for images, in the same map keyed by message id,
			// but the failure toast is long.
			if (!timers.containsKey(message.getMsgId())) {
				// set a timer
				final Timer timer = new Timer();
				timers.put(message.getMsgId(), timer);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								holder.progressBar.setVisibility(View.VISIBLE);
								holder.contentText.setVisibility(View.VISIBLE);
								holder.contentText.setText(message.progress + "%");

								if (message.status == EMMessage.Status.SUCCESS) {
									holder.progressBar.setVisibility(View.GONE);
									holder.contentText.setVisibility(View.GONE);
									timer.cancel();
								} else if (message.status == EMMessage.Status.FAIL) {
									holder.progressBar.setVisibility(View.GONE);
									holder.contentText.setVisibility(View.GONE);
									holder.failIcon.setVisibility(View.VISIBLE);
									SuperToastManager.makeText(activity,  activity.getString(R.string.send_fail)+activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_LONG).show();
									timer.cancel();
								}
							}
						});
					}
				}, 0, 500);
			}
			break;
		default:
			// Videos are sent through the same path as pictures, with the shared picture callback.
			sendPictureMessage(message, holder);
		}
	}

	/**
	 * 语音消息body
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 * @param convertView
	 */
	private void bindVoiceMessage(EMMessage message, MessageAdapter$ViewHolder holder, int position, View convertView) {
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		// The body length is shown followed by a double quote, e.g. 7 shows as 7".
		holder.contentText.setText(voiceBody.getLength() + "\"");
		holder.thumbnail.setOnClickListener(new VoicePlayClickListener(message, holder.thumbnail, holder.unreadIcon, this, activity, conversationId));
		// Only the row whose message id equals the activity's playingMsgId animates, and only
		// while VoicePlayClickListener.playing is set. Every other row shows the static icon, so a
		// refresh after playback ends resets it.
		if (((ChatActivity) activity).playingMsgId != null && ((ChatActivity) activity).playingMsgId.equals(message.getMsgId()) && VoicePlayClickListener.playing) {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				holder.thumbnail.setImageResource(R.anim.voice_from_icon);
			} else {
				holder.thumbnail.setImageResource(R.anim.voice_to_icon);
			}
			AnimationDrawable voiceAnimation = (AnimationDrawable) holder.thumbnail.getDrawable();
			voiceAnimation.start();
		} else {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				holder.thumbnail.setImageResource(R.drawable.ktj_chatfrom_voice_playing);
			} else {
				holder.thumbnail.setImageResource(R.drawable.ktj_chatto_voice_playing);
			}
		}

		// Received voice shows the unread dot until the message is listened to. While it
		// downloads, the shared CDownloadCallback is repointed to this holder and attached to the
		// body, and it hides the bar when done.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			if (message.isListened()) {
				// 隐藏语音未听标志
				holder.unreadIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.unreadIcon.setVisibility(View.VISIBLE);
			}
			System.err.println("it is receive msg");
			if (message.status == EMMessage.Status.INPROGRESS) {
				holder.progressBar.setVisibility(View.VISIBLE);
				System.err.println("!!!! back receive");
				if (downloadCallback == null)
					downloadCallback = new MessageAdapter$CDownloadCallback(this);
				downloadCallback.setHolder(holder);
				((FileMessageBody) message.getBody()).setDownloadCallback(downloadCallback);

			} else {
				holder.progressBar.setVisibility(View.INVISIBLE);
			}
			return;
		}

		// until here, deal with send voice msg
		switch (message.status) {
		case SUCCESS:
			holder.progressBar.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.progressBar.setVisibility(View.GONE);
			holder.failIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.failIcon.setVisibility(View.GONE);
			break;
		default:
			sendMessage(message, holder);
		}
	}

	/**
	 * 文件消息body
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 * @param convertView
	 */
	private void bindFileMessage(final EMMessage message, final MessageAdapter$ViewHolder holder, final int position, View convertView) {
		// Tapping opens the local file when it exists, otherwise ShowNormalFileActivity with the
		// body so the file can be fetched. A received unacked file also sends a read receipt, and
		// it is marked acked only if that call succeeds.
		final NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) message.getBody();
		final String filePath = fileMessageBody.getLocalUrl();
		holder.fileNameText.setText(fileMessageBody.getFileName());
		holder.fileSizeText.setText(TextFormater.getDataSize(fileMessageBody.getFileSize()));
		holder.fileLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				File file = new File(filePath);
				if (file != null && file.exists()) {
					// 文件存在，直接打开
					FileUtils.openFile(file, (Activity) context);
				} else {
					// 下载
					context.startActivity(new Intent(context, ShowNormalFileActivity.class).putExtra("msgbody", fileMessageBody));
				}
				// 更新为已读消息
				if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
					try {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
						message.isAcked = true;
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				}

			}
		});

		String downloadedText = context.getResources().getString(R.string.Have_downloaded);
		String notDownloadedText = context.getResources().getString(R.string.Did_not_download);
		// Received files show only whether the local file exists, using the two string resources,
		// and return before the send overlay.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			System.err.println("it is receive msg");
			File file = new File(filePath);
			if (file != null && file.exists()) {
				holder.fileStateText.setText(downloadedText);
			} else {
				holder.fileStateText.setText(notDownloadedText);
			}
			return;
		}

		switch (message.status) {
		case SUCCESS:
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.contentText.setVisibility(View.INVISIBLE);
			holder.failIcon.setVisibility(View.INVISIBLE);
			break;
		case FAIL:
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.contentText.setVisibility(View.INVISIBLE);
			holder.failIcon.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			// Same polling Timer as for images. Here the overlay is made INVISIBLE rather than
			// GONE, so the widgets keep their space when hidden.
			if (!timers.containsKey(message.getMsgId())) {
				// set a timer
				final Timer timer = new Timer();
				timers.put(message.getMsgId(), timer);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								holder.progressBar.setVisibility(View.VISIBLE);
								holder.contentText.setVisibility(View.VISIBLE);
								holder.contentText.setText(message.progress + "%");

								if (message.status == EMMessage.Status.SUCCESS) {
									holder.progressBar.setVisibility(View.INVISIBLE);
									holder.contentText.setVisibility(View.INVISIBLE);
									timer.cancel();
								} else if (message.status == EMMessage.Status.FAIL) {
									holder.progressBar.setVisibility(View.INVISIBLE);
									holder.contentText.setVisibility(View.INVISIBLE);
									holder.failIcon.setVisibility(View.VISIBLE);
									SuperToastManager.makeText(activity, activity.getString(R.string.send_fail) + activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
									timer.cancel();
								}
							}
						});
					}
				}, 0, 500);
			}

			break;
		default:
			sendMessage(message, holder);
		}
	}

	/**
	 * 位置消息body
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 * @param convertView
	 */
	private void bindLocationMessage(EMMessage message, MessageAdapter$ViewHolder holder, final int position, View convertView) {
		// The address view itself is clickable and opens the map through
		// MessageAdapter$MapClickListener.
		TextView locationView = ((TextView) convertView.findViewById(R.id.tv_location));
		LocationMessageBody locBody = (LocationMessageBody) message.getBody();
		locationView.setText(locBody.getAddress());
		LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());
		locationView.setOnClickListener(new MessageAdapter$MapClickListener(this, loc, locBody.getAddress()));

		// Sent rows show status; INPROGRESS only makes the bar visible.
		if (message.direct != EMMessage.Direct.RECEIVE) {
			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.progressBar.setVisibility(View.VISIBLE);
				break;
			default:
				sendMessage(message, holder);
			}
		}
	}

	/** load image into image view */
	private boolean loadImage(String thumbernailPath, ImageView iv, final String localFullSizePath, final String remoteDir, final EMMessage message) {
		EMLog.d("###", "local = " + localFullSizePath + " remote: " + remoteDir);
		// 先查看缩略图是否已在缓存中
		Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
		// A cached thumbnail is shown at once and given a click that opens ShowBigImageActivity.
		// It passes a file uri when the full-size file exists, else the body's secret and the
		// remote path.
		if (bitmap != null) {
			// thumbnail image is already loaded, reuse the drawable
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					System.err.println("image view on click");
					Intent intent = new Intent(activity, ShowBigImageActivity.class);
					File file = new File(localFullSizePath);
					if (file.exists()) {

						Uri uri = Uri.fromFile(file);
						intent.putExtra("uri", uri);
						System.err.println("here need to check why download everytime");
					} else {

						ImageMessageBody imgBody = (ImageMessageBody) message.getBody();

						intent.putExtra("secret", imgBody.getSecret());
						intent.putExtra("remotepath", remoteDir);
					}
					// Opening a received one-to-one image counts as reading it, so the receipt
					// goes out before the viewer starts.
					if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
							&& message.getChatType() != ChatType.GroupChat) {
						try {
							EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
							message.isAcked = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					activity.startActivity(intent);
				}
			});
		} else {
			// On a cache miss LoadImageTask gets the paths, view, activity and message. The method
			// returns true on both paths.
			new LoadImageTask().execute(thumbernailPath, localFullSizePath, remoteDir, message.getChatType(), iv, activity, message);
		}
		return true;

	}

	

	/**
	 * Works like loadImage for videos: a cached thumbnail gets a click that opens
	 * ShowVideoActivity with the local path, secret and remote path. A cache miss goes to
	 * LoadVideoImageTask along with this adapter.
	 */
	private void loadVideoThumb(String localThumb, ImageView iv, String thumbnailUrl, final EMMessage message) {
		Bitmap bitmap = ImageCache.getInstance().get(localThumb);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
					System.err.println("video view is on click");
					Intent intent = new Intent(activity, ShowVideoActivity.class);
					intent.putExtra("localpath", videoBody.getLocalUrl());
					intent.putExtra("secret", videoBody.getSecret());
					intent.putExtra("remotepath", videoBody.getRemoteUrl());
					if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
							&& message.getChatType() != ChatType.GroupChat) {
						// isAcked is set before the receipt call here, so a failed receipt is not
						// tried again.
						message.isAcked = true;
						try {
							EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					activity.startActivity(intent);

				}
			});

		} else {
			new LoadVideoImageTask().execute(localThumb, thumbnailUrl, iv, activity, message, this);
		}

	}

	/**
	 * 展示下载进度
	 * 
	 * @param message
	 * @param holder
	 */
	private void showDownloadProgress(EMMessage message, MessageAdapter$ViewHolder holder) {
		System.err.println("!!! show download image progress");
		// Shows the overlay, then points the single shared CDownloadImageCallback at this message
		// and holder and registers it on the body. A later row calling this repoints the same
		// callback object.
		FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
		// The null checks let rows whose layout lacks a bar or percentage text pass through.
		if (holder.progressBar != null)
			holder.progressBar.setVisibility(View.VISIBLE);
		if (holder.contentText != null)
			holder.contentText.setVisibility(View.VISIBLE);

		if (downloadImageCallback == null)
			downloadImageCallback = new MessageAdapter$CDownloadImageCallback(this);
		downloadImageCallback.setHolder(holder);
		downloadImageCallback.setMessage(message);
		fileMessageBody.setDownloadCallback(downloadImageCallback);
	}

	public void sendMessage(EMMessage message, MessageAdapter$ViewHolder holder) {
		// Shows the sending state, then sends through the shared CMsgInBackgroundCallback, whose
		// result calls updateMessageStatus. Its message and holder are replaced on every call, so
		// they always describe the last send started.
		holder.failIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		if (msgInBackgroundCallback == null)
			msgInBackgroundCallback = new MessageAdapter$CMsgInBackgroundCallback(this);
		msgInBackgroundCallback.setMessage(message);
		msgInBackgroundCallback.setHolder(holder);
		EMChatManager.getInstance().sendMessage(message, msgInBackgroundCallback);
	}

	/**
	 * 发送图片或视频消息并显示进度
	 * 
	 * @param message
	 * @param holder
	 */
	private void sendPictureMessage(EMMessage message, MessageAdapter$ViewHolder holder) {
		// Shows 0% and sends with the shared CPictureMessageCallback, which updates the percentage
		// as progress arrives. Any exception is printed and not rethrown.
		try {
			message.getTo();
			holder.failIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText("0%");
			System.currentTimeMillis();
			if (pictureMessageCallback == null)
				pictureMessageCallback = new MessageAdapter$CPictureMessageCallback(this);
			pictureMessageCallback.setHolder(holder);
			EMChatManager.getInstance().sendMessage(message, pictureMessageCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each is created on first use and then shared by every row; each use repoints it with
	 * setHolder and, where it exists, setMessage.
	 */
	MessageAdapter$CMsgInBackgroundCallback msgInBackgroundCallback;
	MessageAdapter$CDownloadImageCallback downloadImageCallback;
	MessageAdapter$CDownloadCallback downloadCallback;
	MessageAdapter$CPictureMessageCallback pictureMessageCallback;

	/**
	 * 更新ui上消息发送状态
	 * 
	 * @param message
	 * @param holder
	 */
	final void updateMessageStatus(final EMMessage message, final MessageAdapter$ViewHolder holder) {
		// Posts to the UI thread because it is called from send callbacks. It hides the percentage
		// on video rows and toasts on failure.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (message.getType() == Type.VIDEO) {
					holder.contentText.setVisibility(View.GONE);
				}
				if (message.status == EMMessage.Status.SUCCESS) {
				} else if (message.status == EMMessage.Status.FAIL) {
					SuperToastManager.makeText(activity, activity.getString(R.string.send_fail)+activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
				}
				
				// The refresh makes getView redraw the status icons from message.status.
				notifyDataSetChanged();
			}
		});
	}

	public void setUserInfoMap(HashMap<String, UserInfo> userInfoMap) {
		// Storing the map does not refresh; rows pick up names and avatars on their next bind, so
		// a refresh is needed afterwards.
		this.userInfoMap = userInfoMap;
	}
}
