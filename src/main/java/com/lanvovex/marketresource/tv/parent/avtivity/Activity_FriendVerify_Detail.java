package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage.InviteMesageStatus;
import com.lanvovex.marketresource.tv.parent.entity.ContactInfo;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.util.ContactUtil;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.view.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the sender of the InviteMessage passed in the "msg" extra, loads their profile from the
 * gateway and lets the user accept the request.
 */
public class Activity_FriendVerify_Detail extends BaseActivity {

    InviteMessage inviteMessage;
    TextView subjectText;
    TextView stageText, reasonText;
    String nickName;
    ArrayList<ContactInfo> contacts;
    private Button acceptButton;
    private InviteMessgeDao inviteMessgeDao;
    RoundedImageView avatarView;
    ImageView genderIcon;
    TextView nameText;
    private RelativeLayout backLayout;
    private TextView titleText;
    Activity_FriendVerify_Detail$UserInfoJsonHttpResponseHandler userInfoHandler;
    /**
     * Allows only one profile request in flight. The response handler clears it on both success
     * and failure, so getData can send again afterwards.
     */
    boolean requesting = false;
    DialogHelper dialogHelper=new DialogHelper(this);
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

        // The user-info handler dismisses this dialog whether the request succeeds or fails.
        dialogHelper.showLoadingDialog();
        // getData, onClick and the accept callback all read getFrom() from this message.
        inviteMessage = (InviteMessage) getIntent().getSerializableExtra("msg");
        contacts = new ArrayList<ContactInfo>();
        userInfoHandler=new Activity_FriendVerify_Detail$UserInfoJsonHttpResponseHandler(this);
        inviteMessgeDao=new InviteMessgeDao(this);
        // Phone contacts are read synchronously before the request goes out, so the list is full
        // when the handler matches phone numbers against it.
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

    private void getContacts(){
        ContactUtil contactUtil = new ContactUtil(getApplicationContext());
        List<ContactInfo> contactList = contactUtil.getContacts();
        contacts.addAll(contactList);
    }

    private void getData(){
        if(!requesting){
            requesting=true;
            RequestParams requestParams=new RequestParams();
            requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
            requestParams.put("beiYongHuId",inviteMessage.getFrom());
            MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuYongHuXiangQing",requestParams,userInfoHandler);

        }
    }

    /**
     * Only later getData calls use the new handler; a request already sent keeps the old one.
     */
    public void setResourceHandler(Activity_FriendVerify_Detail$UserInfoJsonHttpResponseHandler handler){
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
                // Opens the sender's profile, keyed by the sender's id.
                startActivity(new Intent(this,Activity_AddFriendDetail.class).putExtra("haoyouId",inviteMessage.getFrom()));
                break;
        }
    }


    private void addContact(final InviteMessage msg) {
        dialogHelper.showLoadingDialog();
        // The callback dismisses this dialog and marks the invitation agreed when the code is "1"
        // or "-4".
        new EasemobModel(1).acceptFriendRequest(msg.getFrom(), new Activity_FriendVerify_Detail$1(this, msg));
    }

    /**
     * set the message status to be agreed
     */
    final void markAgreed(final InviteMessage msg){
        // The in-memory message is updated as well as the database row, so both show the same
        // status.
        msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);

        ContentValues values = new ContentValues();
        // Status is stored as the enum ordinal, so reordering InviteMesageStatus constants changes
        // the meaning of rows already saved.
        values.put("status", msg.getStatus().ordinal());
        inviteMessgeDao.updateMessage(msg.getId(), values);
    }
}
