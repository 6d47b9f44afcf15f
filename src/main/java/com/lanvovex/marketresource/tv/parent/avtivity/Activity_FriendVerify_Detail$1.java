package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.event.FinishEvent;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

/**
 * Handles the reply to accepting a friend request. It parses the reply into BaseInfo and branches
 * on its code.
 */
class Activity_FriendVerify_Detail$1 extends MCacheRequest {
    final Activity_FriendVerify_Detail activity;
    final InviteMessage message;

    Activity_FriendVerify_Detail$1(final Activity_FriendVerify_Detail activity, final InviteMessage inviteMessage) {
        super();
        this.activity = activity;
        this.message = inviteMessage;
    }


    @Override
    public void onRequestSuccess(Object parse) {
        handleResult((BaseInfo)parse);
    }
    @Override
    public Object processOriginDataFromServer(JsonData data) {
        return parseBaseInfo(data);
    }

    public BaseInfo parseBaseInfo(JsonData jsonData) {
        return JSON.parseObject(jsonData.toString(),
                BaseInfo.class);
    }

    public void handleResult(BaseInfo data) {
        activity.dialogHelper.dismissLoadingDialog();
        // Code "1" accepts and closes this screen, and "-4" shows a toast but still marks the
        // invitation agreed. Any other code shows the server's message and leaves the invitation
        // unchanged.
        if (data.getCode().equals("1")) {
            EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            String balabala = activity.getResources().getString(R.string.Agree_and_add_friends);
            // nickName is set only after the profile response has arrived.
            String customMessage = String.format(balabala, activity.nickName);
            final TextMessageBody body = new TextMessageBody(customMessage);
            emMessage.addBody(body);

            emMessage.setReceipt(message.getFrom());
            emMessage.setAttribute("ACCEPT_INVATION", true);
            // Saves an outgoing text message to the sender, flagged ACCEPT_INVATION, so the chat
            // opened below already contains it.
            EMChatManager.getInstance().saveMessage(emMessage);
            FinishEvent finishEvent = new FinishEvent();
            finishEvent.action = Activity_NewFriend.class.getSimpleName();
            // The event's action is set to Activity_NewFriend's simple name.
            EventBus.getDefault().post(finishEvent);
            activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", message.getFrom()));
            // The status is written before finish() so the agreed state is saved even though the
            // screen closes.
            activity.markAgreed(activity.inviteMessage);
            activity.finish();

        }else if (data.getCode().equals("-4")){
            SuperToastManager.makeText(activity, "已经是好友啦", 0).show();
            activity.markAgreed(activity.inviteMessage);
        }else {
            SuperToastManager.makeText(activity, data.getMessage(), 0).show();
        }
    }

    @Override
    public void onRequestFail(FailData failData) {
        // The dialog must be dismissed here too, or it stays on screen after a failed request.
        activity.dialogHelper.dismissLoadingDialog();
        SuperToastManager.makeText(activity, "操作失败", 0).show();
    }
}
