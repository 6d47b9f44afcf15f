/*
 * Shows the profile of another user, whose id arrives as the "param1" fragment argument, and lets
 * the viewer chat with them, send them a contact request or delete them. The lifecycle sets the
 * order: onCreate reads the id, onCreateView calls setupViews to find and wire the views, then
 * onActivityCreated starts an HTTP GET. The companion handler fills those views and stores
 * userInfo. Clicks are handled by one listener keyed on view id, and the chat button's action
 * depends on userInfo's getPengYouBiaoZhi flag. A successful deletion posts a RefreshEvent,
 * updates the app-wide contact list and local conversation, and pops the back stack.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.event.RefreshEvent;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.ViewUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

public class FriendDetailFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreate and stays null if none were set. setupViews calls equals
     * on it, so the fragment must be built through newInstance.
     */
    String userId;
    private RelativeLayout backLayout;
    RelativeLayout chatLayout, deleteLayout;
    private RelativeLayout profileLayout;
    TextView resourceCountText, schoolText, gradeText, subjectText, addressText, ageText, genderText, displayNameText, remarkText, addFriendText,userNameText;
    ImageView avatarView, genderIcon;
    DialogHelper dialogHelper;
    /**
     * Written only by the response handler, and only when the server returns a non-null gender.
     */
    int gender;

    private View rootView;
    /**
     * Stays null until a response with code "1" arrives, which is why the chat click checks it
     * before reading the flag.
     */
    UserInfo userInfo;

    /**
     * Each fragment gets its own handler. The handler keeps a reference to this fragment and
     * writes its package-private view fields directly.
     */
    private HuoQuYongHuXiangQingJsonHttpResponseHandler userInfoHandler = new HuoQuYongHuXiangQingJsonHttpResponseHandler(this);

    private void deleteConversation(String toChatUsername, boolean deleteMessage) {
        EMChatManager.getInstance().deleteConversation(toChatUsername, false, deleteMessage);
    }

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so
     * arguments must go through setArguments rather than constructor parameters.
     */
    public FriendDetailFragment() {

    }

    /**
     * @return A new instance of fragment FriendDetailFragment.
     */
    public static FriendDetailFragment newInstance(String param1) {
        FriendDetailFragment fragment = new FriendDetailFragment();
        Bundle args = new Bundle();
        // The key "param1" must match the one read in onCreate, and arguments set this way are
        // restored when the fragment is re-created.
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be assigned here before setupViews runs, because every findViewById and
        // the onDetach unbind go through it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        lazyLoad();
        setupViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.profile:
                if (userInfo == null) {
                } else {

                }
                break;
            case R.id.chat:
                if (userInfo != null) {
                    // Flag "0" opens ChatActivity with the same userId extra, flag "1" sends a
                    // contact request, and flag "2" or any other value does nothing.
                    if (userInfo.getPengYouBiaoZhi().equals("0")) {
                        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", userId));
                    } else if (userInfo.getPengYouBiaoZhi().equals("1")) {
                        addFriend(userId);
                    } else if (userInfo.getPengYouBiaoZhi().equals("2")) {
                    }
                }

                break;
            case R.id.delete_friend:
                deleteFriend();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("param1");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        ViewUtils.unbindView(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts only after onCreateView has run setupViews, so the view fields the
        // handler writes are already set when the response arrives.
        getData();
    }

    @Override
    protected int getFrameLayoutId() {
        return R.layout.fragment_friend_detail;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setupViews() {
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        chatLayout = (RelativeLayout) rootView.findViewById(R.id.chat);
        profileLayout = (RelativeLayout) rootView.findViewById(R.id.profile);
        deleteLayout = (RelativeLayout) rootView.findViewById(R.id.delete_friend);

        backLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        resourceCountText = (TextView) rootView.findViewById(R.id.resource_count);
        userNameText = (TextView) rootView.findViewById(R.id.account);
        schoolText = (TextView) rootView.findViewById(R.id.school);
        gradeText = (TextView) rootView.findViewById(R.id.grade);
        subjectText = (TextView) rootView.findViewById(R.id.subject);
        addressText = (TextView) rootView.findViewById(R.id.address);
        addFriendText = (TextView) rootView.findViewById(R.id.add_friend_textview);
        ageText = (TextView) rootView.findViewById(R.id.age);
        genderText = (TextView) rootView.findViewById(R.id.gender_textview);
        displayNameText = (TextView) rootView.findViewById(R.id.user_name);
        remarkText = (TextView) rootView.findViewById(R.id.remark);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar);
        genderIcon = (ImageView) rootView.findViewById(R.id.gender);

        // Viewing your own id hides chat and delete. A later response with flag "0" or "1" sets
        // chat back to visible, because the handler decides visibility from the flag alone.
        if (userId.equals(MyApplication.getInstance().getUser_2().getYongHuId())) {
            chatLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        }

        dialogHelper = new DialogHelper(getActivity());
        // One dialog is built here and reused as the loading indicator by both addFriend and
        // deleteFriend.
        dialogHelper.createMessageDialog("", false);


    }


    private void getData() {
        RequestParams params = new RequestParams();
        // Sends the signed-in user's id together with the viewed userId, so the server can also
        // report the relationship flag between the two.
        params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        params.put("beiYongHuId", userId);

        // Asynchronous; the result goes to userInfoHandler's onSuccess or onFailure rather than
        // back to this method.
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuYongHuXiangQing", params, userInfoHandler);
    }

    /**
     * 添加contact
     *
     * @param userId
     */
    public void addFriend(final String userId) {
        // Stops early with a toast when the target equals the stored user name, and no request is
        // sent.
        if (MyApplication.getInstance().getUserName().equals(userId)) {
            showToast(getResString(R.string.think_is_myself), Toast.LENGTH_SHORT);
            return;
        }

        // The contact list is keyed by user id. If the id is already present, the method only
        // shows a toast.
        if (MyApplication.getInstance().getContactList().containsKey(userId)) {
            //提示已在好友列表中，无需添加
            showToast(getResString(R.string.user_already_exist), Toast.LENGTH_SHORT);

            return;
        }

        // The dialog is shown before the thread starts, and both the success and failure paths
        // dismiss it.
        dialogHelper.showLoadingDialog();
        // The user may go back before the reply: the thread keeps to the activity, not the fragment.
        final FragmentActivity activity = getActivity();
        new Thread(new Runnable() {
            public void run() {

                try {
                    //添加好友的理由是固定的
                    String reason = activity.getString(R.string.Add_a_friend);
                    // addContact blocks, so it runs off the main thread. Any exception from it or
                    // from getString goes to the failure toast.
                    EMContactManager.getInstance().addContact(userId, reason);
                    // Dialog and toast work must happen on the main thread, so each outcome is
                    // posted back through runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            dialogHelper.dismissDelayed();
                            SuperToastManager.makeText(activity, activity.getString(R.string.send_successful), Toast.LENGTH_SHORT).show();

                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            dialogHelper.dismissDelayed();
                            SuperToastManager.makeText(activity, activity.getString(R.string.request_send_failed), Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        }).start();
    }

    private void deleteFriend() {
        // The text is resolved up front so the failure callback does not need getResources later.
        final String deleteFailedText = getResources().getString(R.string.deleted_failed);
        dialogHelper.showLoadingDialog();
        new EasemobModel(0).deleteFriend(userId, new MCacheRequest() {
            @Override
            public void onRequestSuccess(Object result) {
                handleResult((BaseInfo) result);
            }

            @Override
            public Object processOriginDataFromServer(JsonData jsonData) {
                // The cast in onRequestSuccess depends on this always returning a BaseInfo.
                return parseBaseInfo(jsonData);
            }

            @Override
            public void onRequestFail(FailData failData) {
                dialogHelper.dismissDelayed();
                SuperToastManager.makeText(getActivity(), deleteFailedText, Toast.LENGTH_SHORT).show();
            }

            public void handleResult(BaseInfo result) {
                dialogHelper.dismissDelayed();
                // Code "1" means the deletion succeeded. Any other code only shows the server
                // message, and the screen stays open.
                if (result.getCode().equals("1")) {
                    SuperToastManager.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    // Listeners are notified first, then the local contact entry and the
                    // conversation with its messages are removed, and only then does the screen
                    // close.
                    EventBus.getDefault().post(new RefreshEvent(FriendDetailFragment.class.getName()));
                    MyApplication.getInstance().getContactList().remove(userId);
                    deleteConversation(userId, true);
                    goBack();
                } else {
                    SuperToastManager.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }


            public BaseInfo parseBaseInfo(JsonData jsonData) {
                return JSON.parseObject(jsonData.toString(), BaseInfo.class);
            }
        });
    }

    final void goBack() {
        // Pops the back-stack entry for this screen; the pop is carried out asynchronously by the
        // fragment manager.
        getFragmentManager().popBackStack();
    }
}
