/*
 * Android service that logs the current user in to the Easemob chat SDK and then loads their
 * contacts. Each start stores the caller's ResultReceiver, sets loginResult to Logining and calls
 * login. The login outcome arrives in LoginCallBack. On success it records the credentials, posts
 * EasemobEvent(true) and sends code 100, then loads groups and conversations, requests the friend
 * list and stops the service. On error it posts EasemobEvent(false) and sends code 101 with a
 * "MESSAGE" extra. The friend-list request parses the reply into GoodFriendsListInfo and passes it
 * to saveContactList. That method builds the contact map, stores it in memory and in UserDao, and
 * then fetches groups on a new thread.
 */
package com.lanvovex.marketresource.tv.parent.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EMNetworkUnconnectedException;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.UserDao;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.GoodFriendsListInfo;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.event.EasemobEvent;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.util.CLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs in to the Huanxin (Easemob) chat service and stores the friend list.
 */
public class HuanxinService extends Service {
    /**
     * A static field, so other classes can read the login state without binding. It starts as
     * LoginFailed and is set to Logining on each start, then to the outcome by LoginCallBack.
     */
    public static HuanxinService$RESULT loginResult = HuanxinService$RESULT.LoginFailed;

    static final String logTag = HuanxinService.class.getSimpleName();
    /**
     * Replaced on every start from the "OnActionListener" extra. It may be null, so the callbacks
     * check it before sending.
     */
    ResultReceiver resultReceiver;

    private HuanxinService$HuanxinServiceBinder binder = new HuanxinService$HuanxinServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        CLog.d(logTag, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();

        CLog.d(logTag, "onStartCommand");
        // A later start overwrites the receiver, so only the most recent caller hears the result
        // of a login.
        resultReceiver = intent.getParcelableExtra("OnActionListener");
        loginResult = HuanxinService$RESULT.Logining;
        login();

        // With START_NOT_STICKY the system does not recreate the service after killing it, so a
        // login lost that way is not retried.
        return Service.START_NOT_STICKY;
    }


    /**
     * 发起登陆 环信 的请求
     */
    private void login() {
        CLog.d(logTag, "*****************登陆环信*****************");
        // With no current user, no login call is made and loginResult stays Logining.
        if (MyApplication.getInstance().getUser_2() != null) {
            String username = MyApplication.getInstance().getUser_2().getYongHuId();
            final String nickname = MyApplication.getInstance().getUser_2().getNiCheng();
            // The callback keeps the user id and nickname so that onSuccess can record the user
            // name and push the nickname to the SDK.
            EMChatManager.getInstance().login(username, "PASSWORD_PLACEHOLDER", new LoginCallBack(this, username, nickname));
        }
    }


    public void getMyGoodFriends() {
        List<User> userList = new ArrayList<User>();
        EasemobModel easemobModel = new EasemobModel(1);
        // The empty list is filled in place by the request's saveFriends when the reply arrives.
        easemobModel.fetchFriendList(new FriendListMCacheRequest(this, userList));


    }


    /**
     * 保存好友list
     *
     * @param friends
     */
    final void saveContactList(List<User> friends) throws EMNetworkUnconnectedException {
        EMLog.d("roster", "contacts size: " + EMContactManager.getInstance().getContactUserNames().size());
        // Keyed by user id, so a duplicate id in the friend list keeps only the last entry.
        Map<String, User> users = new HashMap<>();

        for (User user : friends) {
            // The username must be set before assignHeader, because assignHeader falls back to it
            // when the nick is empty.
            user.setUsername(user.getYongHuId());
            // The remark name may be null (no remark set).
            assignHeader(user.getBeiZhuMing(), user);

            users.put(user.getYongHuId(), user);
        }
        // 添加"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);
        newFriends.setBeiZhuMing(strChat);

        // The three fixed entries are put after the friends, so any friend whose id equals one of
        // these keys is overwritten.
        users.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");

        groupUser.setBeiZhuMing(strGroup);
        users.put("item_groups", groupUser);

        // 添加"聊天室"
        User chatRoomUser = new User();
        String strChatRoom = getString(R.string.chat_room);
        chatRoomUser.setUsername("item_chatroom");
        chatRoomUser.setNick(strChatRoom);
        chatRoomUser.setHeader("");

        chatRoomUser.setBeiZhuMing(strChatRoom);
        users.put("item_chatroom", chatRoomUser);

        // The in-memory copy is set first and the database copy second; both hold the same User
        // objects.
        MyApplication.getInstance().setContactList(users);

        System.out.println("----------------" + users.values().toString());

        // 存入db
        UserDao dao = new UserDao(this);
        // HashMap values have no set order, so the rows reach the DAO in no particular order.
        List<User> userList = new ArrayList<User>(users.values());
        dao.saveContactList(userList);

        CLog.d(logTag, "获取群聊列表(群聊里只有groupid和groupname等简单信息，不包含members),sdk会把群组存入到内存和db中");

        // Runs on a new thread, so saveContactList returns before the groups arrive.
        new Thread(new FetchGroupsTask(this)).start();

    }


    private void getContactUserNames() {
        List<String> usernames = null;
        try {
            // The names are joined with "-" and then the fixed keys are blanked out. For example,
            // ["a","item_groups","b"] gives "a-item_groups-b", which is logged as "a--b".
            usernames = EMContactManager.getInstance().getContactUserNames();
            if (usernames != null && usernames.size() > 0) {
                String totaluser = usernames.get(0);
                for (int i = 1; i < usernames.size(); i++) {
                    totaluser = totaluser + "-" + usernames.get(i);
                }
                Log.i("totaluser---->>>>>", totaluser.replace("item_new_friends", "").replace("item_groups", ""));
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the index header letter from the nick, or from the username when the nick is empty. One
     * of the two must be non-empty, since its first character is read. The username argument is
     * only compared against "item_new_friends".
     */
    protected void assignHeader(String username, User user) {
        String value = null;
        if (!TextUtils.isEmpty(user.getNick()))
            value = user.getNick();
        else
            value = user.getUsername();
        if ("item_new_friends".equals(username)) {
            user.setHeader("");
        } else if (Character.isDigit(value.charAt(0))) {
            // A value starting with a digit, such as "3abc", gets "#".
            user.setHeader("#");
        } else {
            // Takes the first character's pinyin token and uppercases its first letter. For
            // example, a nick starting with 张 gives pinyin zhang and the header "Z".
            user.setHeader(HanziToPinyin.getInstance().get(value.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            // Any header outside a to z after lowercasing falls back to "#".
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }


    /**
     * A static nested class, so it reaches the service through the explicit reference passed in.
     */
    static class LoginCallBack implements EMCallBack {	//回调
        final HuanxinService service;
        final String useremobid;
        final String nickname;

        LoginCallBack(HuanxinService service, String useremobid, String nickname) {
            this.service = service;
            this.useremobid = useremobid;
            this.nickname = nickname;
        }

        public void onSuccess() {
            CLog.d(HuanxinService.logTag, "*****************登陆环信onSuccess*****************");
            // Set before the try, so the state stays LoginSucceed even when a later step throws
            // and code 101 is sent.
            HuanxinService.loginResult = HuanxinService$RESULT.LoginSucceed;
            MyApplication.getInstance();
            MyApplication.getInstance().setUserName(useremobid);
            MyApplication.getInstance().setPassword("PASSWORD_PLACEHOLDER");

            try {
                // A failed nick update is only logged and does not stop the success path.
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nickname);
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                EasemobEvent easemobEvent = new EasemobEvent(true);
                EventBus.getDefault().post(easemobEvent);

                if (service.resultReceiver != null) {
                    Bundle bundle = new Bundle();
                    // Code 100 with an empty bundle signals success to the caller; failures use
                    // 101.
                    service.resultReceiver.send(100, bundle);
                }

                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                // The friend request is started before stopSelf, and the request keeps its own
                // reference to the service for saving.
                service.getMyGoodFriends();
                service.stopSelf();

            } catch (Exception e) {
                e.printStackTrace();
                CLog.d(HuanxinService.logTag, "*****************登陆环信Exception*****************");
                EasemobEvent easemobEvent = new EasemobEvent(false);
                EventBus.getDefault().post(easemobEvent);

                if (service.resultReceiver != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MESSAGE", e.toString());
                    service.resultReceiver.send(101, bundle);
                }
                return;
            }
        }

        /**
         * Progress is only logged and nothing is reported to the caller.
         */
        public void onProgress(int progress, String status) {
            CLog.d(HuanxinService.logTag, "*****************登陆环信onProgress*****************");


        }


        public void onError(int code, final String message) {
            CLog.d(HuanxinService.logTag, "*****************登陆环信onError*****************");

            EasemobEvent easemobEvent = new EasemobEvent(false);
            EventBus.getDefault().post(easemobEvent);
            // The service is not stopped on error; it keeps running until it is stopped elsewhere.
            HuanxinService.loginResult = HuanxinService$RESULT.LoginFailed;

            if (service.resultReceiver != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MESSAGE", message);
                service.resultReceiver.send(101, bundle);
            }


        }
    }


    /**
     * A raw MCacheRequest: the server JSON is turned into GoodFriendsListInfo in
     * processOriginDataFromServer, and onRequestSuccess receives that object. Failures go through
     * MCacheRequest to the global proxy.
     */
    static class FriendListMCacheRequest extends MCacheRequest {
        final HuanxinService service;
        final List userList;

        FriendListMCacheRequest(HuanxinService service, List userList) {
            this.service = service;
            this.userList = userList;
        }

        public BaseInfo parseInfo(JsonData jsonData) {
            // fastjson parses the reply's string form, so field names must match
            // GoodFriendsListInfo.
            return JSON.parseObject(jsonData.toString(), GoodFriendsListInfo.class);
        }

        @Override
        public void onRequestSuccess(Object result) {
            saveFriends((BaseInfo) result);
        }

        @Override
        public Object processOriginDataFromServer(JsonData jsonData) {
            return parseInfo(jsonData);
        }

        @Override
        public void onRequestFail(FailData failData) {
            super.onRequestFail(failData);
        }

        public void saveFriends(BaseInfo info) {
            // The list is cleared first, so the shared list holds only this reply's friends.
            this.userList.clear();
            this.userList.addAll(((GoodFriendsListInfo) info).getList());
            try {
                this.service.saveContactList(this.userList);
                return;
            } catch (EaseMobException e) {
                // Save errors are printed and dropped, and the ResultReceiver is not told.
                e.printStackTrace();
            }
        }
    }


    static class FetchGroupsTask implements Runnable {
        final HuanxinService service;

        FetchGroupsTask(HuanxinService service) {
            this.service = service;
        }


        public void run() {
            try {
                // Exceptions are printed, and the fetched groups are not used here.
                EMGroupManager.getInstance().getGroupsFromServer();//需异步处理
                return;
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }
}
