/*
 * Lists the invite messages stored by InviteMessgeDao and lets the user open, verify or delete
 * them. initData loads the messages, joins the senders' ids into a comma-separated string, creates
 * the adapter, and then asks EasemobModel for those users' info. The request's callback fills the
 * adapter. onResume reloads the same list object in place, and a FinishEvent naming this class
 * closes the screen.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.NewFriendsMsgAdapter;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.event.FinishEvent;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

import java.util.List;

/**
 * 收到邀请消息
 */
public class Activity_NewFriend extends BaseActivity {

    private String userId;
    private InviteMessgeDao inviteMessageDao;
    private ListView listView;
    private RelativeLayout headerLayout;
    private TextView emptyView;
    /**
     * Shared with the adapter; it is cleared and refilled rather than replaced, so the adapter
     * keeps pointing at it.
     */
    private List<com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage> inviteMessages;
    NewFriendsMsgAdapter adapter;
    private EasemobModel easemobModel = new EasemobModel(1);

    /**
     * Built with this activity so the response handler can reach the adapter field.
     */
    private Activity_NewFriend$HuoQuYiZuYongHuXinXiMCacheRequest userInfoCallback = new Activity_NewFriend$HuoQuYiZuYongHuXinXiMCacheRequest(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addcontact_layout_btnback:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        inviteMessageDao = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initData having set inviteMessages and inviteMessageDao; the refill picks up
        // any changes to the stored messages made while this screen was paused.
        inviteMessages.clear();
        inviteMessages.addAll(inviteMessageDao.getMessagesList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        // Preference file "loginstate" in mode 0 (private); a missing "userId" leaves null, which
        // later makes queryUserInfos skip the request.
        userId = getSharedPreferences("loginstate", 0).getString("userId", null);
        headerLayout = (RelativeLayout) findViewById(R.id.addcontact_layout_btnback);
        listView = (ListView) findViewById(R.id.list);
        emptyView = (TextView) findViewById(R.id.empty_text);
        inviteMessageDao = new InviteMessgeDao(this);
        inviteMessages = inviteMessageDao.getMessagesList();

        if (inviteMessages != null && !inviteMessages.isEmpty()) {
            CLog.d(activityName, "zuo===InviteMessage=size=" + inviteMessages.size());
            //得到所有的请求添加好友的IDS
            String usersIds = "";
            String groupsIds = "";
            for (com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage msg : inviteMessages) {
                // Messages with a group id go to groupsIds and the rest add their sender id. Each
                // id is followed by a comma, so senders "a" and "b" give "a,b,", which the trim
                // below makes "a,b".
                if (msg.getGroupId() != null) {
                    groupsIds = groupsIds + msg.getGroupId() + ",";
                } else {
                    usersIds = usersIds + msg.getFrom() + ",";
                }

            }

            if (!usersIds.isEmpty()) {
                usersIds = usersIds.substring(0, usersIds.length() - 1);
            }

            if (!groupsIds.isEmpty()) {
                groupsIds = groupsIds.substring(0, groupsIds.length() - 1);
            }
            // The adapter must exist before the query is sent, because the response handler writes
            // into it.
            adapter = new NewFriendsMsgAdapter(this, inviteMessages);
            queryUserInfos(usersIds, groupsIds);

            // Resets the unread count of the "item_new_friends" contact entry, if it exists, now
            // that the messages are shown.
            if (MyApplication.getInstance().getContactList().get("item_new_friends") != null) {
                MyApplication.getInstance().getContactList().get("item_new_friends").setUnreadMsgCount(0);
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage msg = adapter.getMessage(position);
                    // Passes the message itself as "msg", with request code 100.
                    startActivityForResult(new Intent(Activity_NewFriend.this, Activity_FriendVerify_Detail.class).putExtra("msg", msg), 100);
                }
            });
            //注册事件接收
            EventBus.getDefault().register(this);
        } else {
            // Only the branch above registers with EventBus, so with no messages the screen just
            // shows the empty text and ignores FinishEvent.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onEvent(FinishEvent event) {
        // EventBus calls this by its onEvent naming convention; only an event whose action equals
        // this class's simple name finishes the screen.
        if (event.action.equals(Activity_NewFriend.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        // headerLayout is looked up in initData, and its id matches the back case in onClick.
        headerLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_new_friend);
    }


    /**
     * 获取用户信息
     */
    public void queryUserInfos(String usersIds, String groupsIds) {
        // No request is made without a logged-in user id or without any sender ids.
        if (userId == null || TextUtils.isEmpty(usersIds)) {
            return;
        }
        easemobModel.fetchGroupUserInfos(usersIds, userInfoCallback);
    }

    //删除
    public void deleteMessage(View v, int position) {
        // The DAO deletes by sender id, read before the list entry is removed, so position still
        // points at the right message.
        inviteMessageDao.deleteMessage(inviteMessages.get(position).getFrom());

        inviteMessages.remove(position);
        if (inviteMessages.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    //进入好友详情
    public void openFriendDetail(View v, int position) {
        // Opens Activity_AddFriendDetail with the sender id under "haoyouId".
        com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage message = adapter.getMessage(position);
        //打开添加好友页面并传入好友ID
        startActivity(new Intent(this, Activity_AddFriendDetail.class).putExtra("haoyouId",message.getFrom()));

    }
}
