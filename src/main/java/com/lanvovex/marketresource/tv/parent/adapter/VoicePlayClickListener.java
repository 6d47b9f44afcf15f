/*
 * Each voice-message row gets one instance; a tap fetches the voice file off the UI thread and
 * then plays it with a new MediaPlayer. The static playing flag and currentPlayListener point to
 * the one listener whose player runs, so any tap first stops that one through stopPlayVoice.
 * Starting play animates the row's icon, marks a received message as listened and, outside group
 * chats, sends a read ack. Stopping restores the still icon, frees the player, clears the shared
 * state and redraws the adapter so rows reflect it.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.util.download.DownloadTask;

/**
 * Plays or stops the voice message of one row. Only one message plays at a time: playing and
 * ChatActivity.playingMsgId name it, so MessageAdapter can show the animation on that row.
 */
public class VoicePlayClickListener implements View.OnClickListener {

	/**
	 * Shared by all instances. It becomes true only after a player has prepared and started, and
	 * stopPlayVoice sets it back to false.
	 */
	public static boolean playing = false;
	/** The listener of the message now playing. */
	static VoicePlayClickListener currentPlayListener;

	EMMessage message;
	ImageView voiceIcon;
	ImageView unreadIcon;
	BaseAdapter adapter;
	Activity activity;
	/**
	 * Owned by this listener: created in playVoice, then released and set to null in
	 * stopPlayVoice.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * conversationId is not needed to play the message.
	 */
	public VoicePlayClickListener(EMMessage message, ImageView voiceIcon, ImageView unreadIcon,
			BaseAdapter adapter, Activity activity, String conversationId) {
		this.message = message;
		this.voiceIcon = voiceIcon;
		this.unreadIcon = unreadIcon;
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (playing) {
			// This check must come before the stop, because stopPlayVoice clears playingMsgId.
			boolean same = message.getMsgId().equals(((ChatActivity) activity).playingMsgId);
			currentPlayListener.stopPlayVoice();
			// A tap on the message that is playing only stops it.
			if (same) {
				return;
			}
		}
		final VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		// A received voice is fetched from the chat service first.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				DownloadTask.fetch(body.getRemoteUrl(), body.getLocalUrl());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the UI thread, so the player and the views are touched
				// only there.
				playVoice(body.getLocalUrl());
			}
		}.execute();
	}

	private void playVoice(String filePath) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(filePath);
			// prepare blocks until ready. On failure the player is released and the shared state
			// is left untouched.
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Natural completion takes the same stop path as a tap.
				stopPlayVoice();
			}
		});
		// The shared state is set before start so that a tap during playback finds this listener.
		playing = true;
		currentPlayListener = this;
		((ChatActivity) activity).playingMsgId = message.getMsgId();
		mediaPlayer.start();

		// The direction picks the animation, and the cast below needs the resource to be an
		// AnimationDrawable.
		voiceIcon.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.anim.voice_from_icon
				: R.anim.voice_to_icon);
		((AnimationDrawable) voiceIcon.getDrawable()).start();

		if (message.direct == EMMessage.Direct.RECEIVE) {
			message.setListened(true);
			unreadIcon.setVisibility(View.INVISIBLE);
			// isAcked limits the ack to once per message; a failed ack leaves it false, so a later
			// play tries again.
			if (!message.isAcked && message.getChatType() != EMMessage.ChatType.GroupChat) {
				try {
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					message.isAcked = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	void stopPlayVoice() {
		// The check is needed because the icon may already be the still image when stop runs.
		if (voiceIcon.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) voiceIcon.getDrawable()).stop();
		}
		voiceIcon.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.drawable.ktj_chatfrom_voice_playing
				: R.drawable.ktj_chatto_voice_playing);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playing = false;
		((ChatActivity) activity).playingMsgId = null;
		// The redraw lets rows read the cleared playingMsgId and show still icons.
		adapter.notifyDataSetChanged();
	}
}
