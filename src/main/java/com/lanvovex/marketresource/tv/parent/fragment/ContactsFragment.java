package com.lanvovex.marketresource.tv.parent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easemob.util.HanziToPinyin;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.MyContactAdapter;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.event.RefreshEvent;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.view.Sidebar;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

import java.util.ArrayList;
import java.util.List;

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
    List<User> contacts = new ArrayList<User>();
    List<User> allContacts = new ArrayList<User>();
    EasemobModel easemobModel = new EasemobModel(1);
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
        rootView = inflater.inflate(R.layout.fragment_contacts, null);
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MyContactAdapter(getActivity(), contacts);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactsFragment$1(this));
        listView.setOnTouchListener(new ContactsFragment$2(this));
    }



    @Override
    public void onResume() {
        super.onResume();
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

    final void getContactList(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuHaoYouLieBiao", requestParams, new ContactsFragment$3(this));
    }

    public void onEvent(RefreshEvent evt){
        if (evt.source.equals(FriendDetailFragment.class.getName())){
            loadContacts();
        }
    }

    /**
     * Sets the index header of the user from the first letter of its display name.
     */
    protected void assignHeader(String name,  User user) {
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
                user.setHeader(HanziToPinyin.getInstance().get(displayName.substring(0, 1)).get(0).target.substring(0, 1)
                        .toUpperCase());
                char header1 = user.getHeader().toLowerCase().charAt(0);
                if (header1 < 'a' || header1 > 'z') {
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
}
