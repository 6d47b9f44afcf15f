package com.lanvovex.marketresource.tv.parent.fragment;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.entity.GoodFriendsListInfo;
import com.lanvovex.marketresource.tv.parent.entity.User;

import java.util.Collections;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

class ContactsFragment$3 extends JsonHttpResponseHandler {

    final ContactsFragment fragment;

    ContactsFragment$3(final ContactsFragment contactsFragment) {
        super();
        this.fragment = contactsFragment;
    }

    @Override
    public void onFailure(final int n, final Header[] array, final Throwable t, final JSONObject jsonObject) {
        super.onFailure(n, array, t, jsonObject);
    }

    @Override
    public void onSuccess(final int n, final Header[] array, final JSONObject jsonObject) {
        final GoodFriendsListInfo goodFriendsListInfo = JSON.parseObject(jsonObject.toString(), GoodFriendsListInfo.class);
        Collections.sort(goodFriendsListInfo.getList(), new ContactsFragment$3$1(this));
        for (final User user : goodFriendsListInfo.getList()) {
            user.setIsGroup(false);
            user.setUsername(user.getYongHuId());
            this.fragment.assignHeader(user.getBeiZhuMing(), user);
        }
        this.fragment.contacts.addAll(goodFriendsListInfo.getList());
        this.fragment.allContacts.clear();
        this.fragment.allContacts.addAll(this.fragment.contacts);
        this.fragment.adapter.notifyDataSetChanged();
        if (this.fragment.contacts.size() == 0) {
            this.fragment.emptyView.setVisibility(0);
            return;
        }
        this.fragment.emptyView.setVisibility(8);
    }
}
