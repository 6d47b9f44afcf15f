/*
 * Shows one list of the user's groups followed by friends, each with an index header for the
 * sidebar. Each resume runs two requests in sequence. The group request clears contacts and fills
 * it with groups, then calls getContactList. The friend handler appends the sorted friends, copies
 * everything into allContacts and toggles the empty view. A RefreshEvent from FriendDetailFragment
 * repeats the load. Tapping a group opens a group chat; tapping a friend posts a CommonEvent
 * carrying that friend's yongHuId.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.easemob.util.HanziToPinyin;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.MyContactAdapter;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.GoodFriendsListInfo;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.event.CommonEvent;
import com.lanvovex.marketresource.tv.parent.event.RefreshEvent;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.view.Sidebar;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class ContactsFragment extends LazyFragment{
    private static final String TAG = ContactsFragment.class.getSimpleName();

    EditText searchEdit;
    ListView listView;
    TextView emptyView;
    Sidebar sidebar;
    private View rootView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    MyContactAdapter adapter;
    /**
     * Handed to the adapter in onActivityCreated. It is only changed in place with clear and
     * addAll, each time followed by notifyDataSetChanged.
     */
    List<User> contacts = new ArrayList<User>();
    /**
     * Copy of the combined groups-and-friends list, rebuilt only when the friend reply arrives.
     */
    List<User> allContacts = new ArrayList<User>();
    EasemobModel easemobModel = new EasemobModel(1);
    /**
     * One request object is reused for every load. It holds this fragment and writes into contacts
     * and adapter.
     */
    ContactsFragment$HuoQuQunLieBiaoMCacheRequest contactListRequest = new ContactsFragment$HuoQuQunLieBiaoMCacheRequest(this);
    InputMethodManager  inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_contacts, null);
        ButterKnife.inject(this, rootView);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // and its injected fields exist.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and listeners are set up here, after onCreateView, because they need both
        // the activity and the injected listView.
        adapter = new MyContactAdapter(getActivity(), contacts);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactClickListener(this));
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen fetches groups and friends
        // again.
        loadContacts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void loadContacts(){
        easemobModel.fetchGroupList(contactListRequest);
    }

    /**
     * Requests the friends of the logged-in user's yongHuId. FriendListJsonHttpResponseHandler
     * appends to contacts without clearing it, so the list must be cleared first, as the group
     * request does.
     */
    final void getContactList(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuHaoYouLieBiao", requestParams, new FriendListJsonHttpResponseHandler(this));
    }

    /**
     * greenrobot EventBus calls this onEvent method for each posted RefreshEvent. Only events
     * whose source is FriendDetailFragment's class name trigger a reload.
     */
    public void onEvent(RefreshEvent evt){
        if (evt.source.equals(FriendDetailFragment.class.getName())){
            loadContacts();
        }
    }

    /**
     * Sets the index header of the user from the first letter of its display name.
     */
    protected void assignHeader(String name,  User user) {
        // The header comes from getMingCheng for groups and getBeiZhuMing for friends, not from
        // the name argument. That argument is only compared with the new-friends marker.
        String displayName;
        if (user.isGroup()) {
            displayName = user.getMingCheng();
        } else {
            displayName = user.getBeiZhuMing();
        }
        if (name.equals("item_new_friends")) {
            user.setHeader("");
        } else  {
            if(TextUtils.isEmpty(displayName) || Character.isDigit(displayName.charAt(0)))
            {
                user.setHeader("#");
            }else {
                // Takes the first token target of the first character and upper-cases its first
                // letter. For example, a friend named "alice" gets "A".
                user.setHeader(HanziToPinyin.getInstance().get(displayName.substring(0, 1)).get(0).target.substring(0, 1)
                        .toUpperCase());
                // Anything that is not a to z after lowercasing becomes "#". So every header ends
                // up as "", "#" or a single letter A to Z.
                char firstLetter = user.getHeader().toLowerCase().charAt(0);
                if (firstLetter < 'a' || firstLetter > 'z') {
                    user.setHeader("#");
                }
            }
        }
    }

    @Override
    protected int getFrameLayoutId() {
        return 0;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setupViews() {

        CLog.d(TAG, "initView");

    }

    static class ContactClickListener implements AdapterView.OnItemClickListener {

        final ContactsFragment fragment;

        ContactClickListener(final ContactsFragment contactsFragment) {
            super();
            this.fragment = contactsFragment;
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // A group row opens ChatActivity with chatType 2 and the group's getQunId as groupId.
            // Any other row is treated as a friend and goes through the event bus instead of
            // starting an activity.
            if (this.fragment.adapter.getUser(position).isGroup()) {
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ChatActivity.class).putExtra("chatType", 2).putExtra("groupId", this.fragment.adapter.getUser(position).getQunId()));
            }
            else {
                // refreshNeeded is set and the friend's yongHuId goes in message. Whatever
                // subscribes to CommonEvent decides what happens next.
                final CommonEvent commonEvent = new CommonEvent();
                commonEvent.refreshNeeded = true;
                commonEvent.message = this.fragment.adapter.getUser(position).getYongHuId();
                EventBus.getDefault().post(commonEvent);
            }
        }
    }

    static class HideKeyboardTouchListener implements View.OnTouchListener {
        final ContactsFragment fragment;

        HideKeyboardTouchListener(final ContactsFragment contactsFragment) {
            super();
            this.fragment = contactsFragment;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            // Hides the keyboard on a touch unless the window's soft input mode equals
            // SOFT_INPUT_STATE_HIDDEN. With no focused view there is no window token, so nothing
            // is done.
            if (this.fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                final View currentFocus = this.fragment.getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // Returning false leaves the touch unconsumed, so scrolling and item clicks still
            // work.
            return false;
        }
    }

    static class FriendListJsonHttpResponseHandler extends JsonHttpResponseHandler {

        final ContactsFragment fragment;

        FriendListJsonHttpResponseHandler(final ContactsFragment contactsFragment) {
            super();
            this.fragment = contactsFragment;
        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final Throwable t, final JSONObject jsonObject) {
            // Failure only calls the superclass. contacts keeps the groups already added, and the
            // empty view is not updated.
            super.onFailure(statusCode, headers, t, jsonObject);
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
            final GoodFriendsListInfo goodFriendsListInfo = JSON.parseObject(jsonObject.toString(), GoodFriendsListInfo.class);
            // Only this reply's friends are sorted, by getBeiZhuMing. The final list is therefore
            // groups in name order followed by friends in this order.
            Collections.sort(goodFriendsListInfo.getList(), new RemarkComparator(this));
            for (final User user : goodFriendsListInfo.getList()) {
                user.setIsGroup(false);
                user.setUsername(user.getYongHuId());
                this.fragment.assignHeader(user.getBeiZhuMing(), user);
            }
            // Appends without clearing, because contacts already holds the groups from the group
            // request.
            this.fragment.contacts.addAll(goodFriendsListInfo.getList());
            this.fragment.allContacts.clear();
            this.fragment.allContacts.addAll(this.fragment.contacts);
            this.fragment.adapter.notifyDataSetChanged();
            // The empty view depends on the combined count, so it stays hidden when there are
            // groups but no friends.
            if (this.fragment.contacts.size() == 0) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            this.fragment.emptyView.setVisibility(View.GONE);
        }

        static class RemarkComparator implements Comparator {

            final FriendListJsonHttpResponseHandler handler;

            RemarkComparator(final FriendListJsonHttpResponseHandler handler) {
                super();
                this.handler = handler;
            }

            @Override
            public int compare(final Object o, final Object o2) {
                return this.compareRemark((User)o, (User)o2);
            }

            /**
             * Same key as the group comparator, built from getBeiZhuMing: the token targets are
             * joined, then compared in upper case.
             */
            public int compareRemark(final User user, final User user2) {
                final Iterator<HanziToPinyin.Token> iterator = HanziToPinyin.getInstance().get(user.getBeiZhuMing()).iterator();
                String pinyin;
                for (pinyin = ""; iterator.hasNext(); pinyin = pinyin + iterator.next().target) {}
                final Iterator<HanziToPinyin.Token> iterator2 = HanziToPinyin.getInstance().get(user2.getBeiZhuMing()).iterator();
                String pinyin2;
                for (pinyin2 = ""; iterator2.hasNext(); pinyin2 = pinyin2 + iterator2.next().target) {}
                return pinyin.toUpperCase().compareTo(pinyin2.toUpperCase());
            }
        }
    }
}
