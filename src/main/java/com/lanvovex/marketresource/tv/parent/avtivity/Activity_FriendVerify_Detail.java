/*
 * Shows the sender of a friend invitation and lets the user accept it. initData binds the views,
 * shows a loading dialog, and reads the InviteMessage from the intent extra "msg". It then loads
 * the phone contacts and sends the user-detail request. The contacts are loaded before the
 * request, so the response handler can match the sender's phone against the full list. Accepting
 * goes through EasemobModel with an AcceptFriendMCacheRequest. On code "1" that request saves a
 * chat message, posts a FinishEvent, opens ChatActivity, marks the invitation agreed and closes
 * the screen. On code "-4" it marks the invitation agreed and the screen stays open.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage.InviteMesageStatus;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.ContactInfo;
import com.lanvovex.marketresource.tv.parent.event.FinishEvent;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.ContactUtil;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.view.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class Activity_FriendVerify_Detail extends BaseActivity {

    /**
     * Must be set from the intent before getData runs, because the request and every button read
     * its sender.
     */
    InviteMessage inviteMessage;
    TextView subjectText;
    TextView stageText, reasonText;
    /**
     * Stays null until the user-detail response arrives and sets it.
     */
    String nickName;
    ArrayList<ContactInfo> contacts;
    private Button acceptButton;
    private InviteMessgeDao inviteMessgeDao;
    RoundedImageView avatarView;
    ImageView genderIcon;
    TextView nameText;
    private RelativeLayout backLayout;
    private TextView titleText;
    /**
     * Used by every getData call, and it can be swapped through setUserInfoHandler.
     */
    Activity_FriendVerify_Detail$UserInfoJsonHttpResponseHandler userInfoHandler;
    /**
     * Guards getData against a second request while one is in flight, and the response handler
     * clears it.
     */
    boolean requesting = false;
    /**
     * Built while the activity is constructed, before onCreate, so every method here can use it.
     */
    DialogHelper dialogHelper=new DialogHelper(this);
    /**
     * Stays at -1 until a response gives a non-null gender.
     */
    int gender=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

        subjectText = (TextView) findViewById(R.id.text_subject);
        stageText = (TextView) findViewById(R.id.text_stage);
        genderIcon = (ImageView) findViewById(R.id.icon_girl);

        nameText = (TextView) findViewById(R.id.text_name);
        reasonText = (TextView) findViewById(R.id.text_reason);


        avatarView = (RoundedImageView) findViewById(R.id.avatar);

        backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
        acceptButton = (Button) findViewById(R.id.btn_up_add);

        acceptButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText("详细信息");

        dialogHelper.createMessageDialog("",false);

        dialogHelper.showLoadingDialog();
        // getData dereferences this message, so the "msg" extra must hold an InviteMessage.
        inviteMessage = (InviteMessage) getIntent().getSerializableExtra("msg");
        contacts = new ArrayList<ContactInfo>();
        userInfoHandler=new Activity_FriendVerify_Detail$UserInfoJsonHttpResponseHandler(this);
        inviteMessgeDao=new InviteMessgeDao(this);
        // Contacts are read synchronously here, so they are in place before the request below is
        // sent.
        getContacts();
        getData();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_registed_up);
    }

    /**
     * Appends every contact that ContactUtil returns to the list that the response handler scans.
     */
    private void getContacts(){
        ContactUtil contactUtil = new ContactUtil(getApplicationContext());
        List<ContactInfo> contactList = contactUtil.getContacts();
        contacts.addAll(contactList);
    }

    private void getData(){
        // A call made while a request is in flight does nothing.
        if(!requesting){
            requesting=true;
            RequestParams requestParams=new RequestParams();
            // The request sends the logged-in user's id and the invitation sender's id.
            requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
            requestParams.put("beiYongHuId",inviteMessage.getFrom());
            MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuYongHuXiangQing",requestParams,userInfoHandler);

        }
    }

    /**
     * Only getData calls made after this use the new handler.
     */
    public void setUserInfoHandler(Activity_FriendVerify_Detail$UserInfoJsonHttpResponseHandler handler){
        userInfoHandler=handler;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_up_add:
                addContact(inviteMessage);
                break;
            case R.id.rl_title_back:
                finish();
                break;
            case  R.id.avatar:
                // The avatar opens Activity_AddFriendDetail with the sender's id under the key
                // "haoyouId".
                startActivity(new Intent(this,Activity_AddFriendDetail.class).putExtra("haoyouId",inviteMessage.getFrom()));
                break;
        }
    }


    private void addContact(final InviteMessage msg) {
        // The loading dialog is dismissed by AcceptFriendMCacheRequest on both success and
        // failure.
        dialogHelper.showLoadingDialog();
        new EasemobModel(1).acceptFriendRequest(msg.getFrom(), new AcceptFriendMCacheRequest(this, msg));
    }

    /**
     * set the message status to be agreed
     */
    final void markAgreed(final InviteMessage msg){
        msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);

        ContentValues values = new ContentValues();
        // The enum's ordinal is what gets stored, so reordering InviteMesageStatus constants
        // changes the meaning of rows already saved.
        values.put("status", msg.getStatus().ordinal());
        inviteMessgeDao.updateMessage(msg.getId(), values);
    }

    /**
     * Strongly holds the activity and the invitation until the accept call finishes, and reports
     * the outcome back to the screen.
     */
    static class AcceptFriendMCacheRequest extends MCacheRequest {
        final Activity_FriendVerify_Detail activity;
        final InviteMessage message;

        AcceptFriendMCacheRequest(final Activity_FriendVerify_Detail activity, final InviteMessage inviteMessage) {
            super();
            this.activity = activity;
            this.message = inviteMessage;
        }


        @Override
        public void onRequestSuccess(Object result) {
            // The cast relies on processOriginDataFromServer having returned a BaseInfo.
            handleResult((BaseInfo)result);
        }
        @Override
        public Object processOriginDataFromServer(JsonData data) {
            return parseBaseInfo(data);
        }

        public BaseInfo parseBaseInfo(JsonData jsonData) {
            return JSON.parseObject(jsonData.toString(),
                    BaseInfo.class);
        }

        /**
         * Handles the server codes: "1" is accepted, "-4" means already friends, and any other
         * code shows the server message.
         */
        public void handleResult(BaseInfo data) {
            activity.dialogHelper.dismissLoadingDialog();
            if (data.getCode().equals("1")) {
                EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                String messageFormat = activity.getResources().getString(R.string.Agree_and_add_friends);
                // Inserts the sender's nickname into the string resource; it is null if accepted
                // before the detail response arrived.
                String customMessage = String.format(messageFormat, activity.nickName);
                final TextMessageBody body = new TextMessageBody(customMessage);
                emMessage.addBody(body);

                // The message is addressed to the invitation sender and flagged with the
                // ACCEPT_INVATION attribute before being stored through EMChatManager.saveMessage.
                emMessage.setReceipt(message.getFrom());
                emMessage.setAttribute("ACCEPT_INVATION", true);
                EMChatManager.getInstance().saveMessage(emMessage);
                FinishEvent finishEvent = new FinishEvent();
                // The event carries Activity_NewFriend's simple name as its action before being
                // posted on the default EventBus.
                finishEvent.action = Activity_NewFriend.class.getSimpleName();
                EventBus.getDefault().post(finishEvent);
                activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("userId", message.getFrom()));
                // When accepting from the button, activity.inviteMessage is the same object as
                // message, because onClick passes it in.
                activity.markAgreed(activity.inviteMessage);
                activity.finish();

            }else if (data.getCode().equals("-4")){
                SuperToastManager.makeText(activity, "已经是好友啦", 0).show();
                // The invitation is still marked agreed, but the screen stays open.
                activity.markAgreed(activity.inviteMessage);
            }else {
                SuperToastManager.makeText(activity, data.getMessage(), 0).show();
            }
        }

        @Override
        public void onRequestFail(FailData failData) {
            // Any request failure dismisses the dialog and shows a generic toast, and the screen
            // stays open.
            activity.dialogHelper.dismissLoadingDialog();
            SuperToastManager.makeText(activity, "操作失败", 0).show();
        }
    }
}
