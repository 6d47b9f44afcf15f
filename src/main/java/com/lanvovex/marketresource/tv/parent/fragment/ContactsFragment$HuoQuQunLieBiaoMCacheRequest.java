/*
 * Handles the group-list reply that ContactsFragment requests through EasemobModel. The JSON is
 * parsed as HuoQuQunLieBiaoResult. On success the groups are sorted by name, marked as groups,
 * given an index header and placed first in the fragment's contacts list. Whatever the outcome,
 * every callback ends by calling getContactList, so the friend request always follows and appends
 * its users after the groups.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import com.alibaba.fastjson.JSON;
import com.easemob.util.HanziToPinyin;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuQunLieBiaoResult;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

class ContactsFragment$HuoQuQunLieBiaoMCacheRequest extends MCacheRequest<BaseInfo> {

    final ContactsFragment fragment;

    ContactsFragment$HuoQuQunLieBiaoMCacheRequest(final ContactsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(final BaseInfo baseInfo) {
        // Code "1" is success. Any other code leaves the list empty and toasts the server message,
        // but the friend list is still requested below.
        if (baseInfo.getCode().equals("1")) {
            this.fragment.contacts.clear();
            // Sorting comes before the loop and before addAll, so the groups reach the adapter in
            // name order. The cast relies on processOriginDataFromServer having built this result
            // type.
            Collections.sort(((HuoQuQunLieBiaoResult) baseInfo).getList(), new NameComparator(this));
            for (final User user : ((HuoQuQunLieBiaoResult) baseInfo).getList()) {
                user.setIsGroup(true);
                user.setUsername(user.getYongHuId());
                this.fragment.assignHeader(user.getMingCheng(), user);
            }
            this.fragment.contacts.addAll(((HuoQuQunLieBiaoResult) baseInfo).getList());
            this.fragment.adapter.notifyDataSetChanged();
        } else {
            this.fragment.contacts.clear();
            this.fragment.adapter.notifyDataSetChanged();
            SuperToastManager.makeText(this.fragment.getActivity(), baseInfo.getMessage(), 0).show();
        }
        // The friend handler appends without clearing, so this call must come after contacts was
        // reset above.
        this.fragment.getContactList();
    }

    @Override
    public void onRequestFail(final FailData failData) {
        // On failure the groups are dropped, but friends are still requested, so the screen can
        // show friends alone.
        this.fragment.contacts.clear();
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.getContactList();
    }

    @Override
    public BaseInfo processOriginDataFromServer(final JsonData jsonData) {
        return JSON.parseObject(jsonData.toString(), HuoQuQunLieBiaoResult.class);
    }

    static class NameComparator
            implements Comparator {
        final ContactsFragment$HuoQuQunLieBiaoMCacheRequest request;

        NameComparator(final ContactsFragment$HuoQuQunLieBiaoMCacheRequest request) {
            super();
            this.request = request;
        }

        @Override
        public int compare(final Object o, final Object o2) {
            return this.compareName((User) o, (User) o2);
        }

        /**
         * Builds a key for each name by joining the target of every HanziToPinyin token, then
         * compares the keys in upper case. For example, "bob" and "Alice" give BOB and ALICE, so
         * Alice sorts first.
         */
        public int compareName(final User user, final User user2) {
            final Iterator<HanziToPinyin.Token> iterator = HanziToPinyin.getInstance().get(user.getMingCheng()).iterator();
            String pinyin;
            for (pinyin = ""; iterator.hasNext(); pinyin = pinyin + iterator.next().target) {
            }
            final Iterator<HanziToPinyin.Token> iterator2 = HanziToPinyin.getInstance().get(user2.getMingCheng()).iterator();
            String pinyin2;
            for (pinyin2 = ""; iterator2.hasNext(); pinyin2 = pinyin2 + iterator2.next().target) {
            }
            return pinyin.toUpperCase().compareTo(pinyin2.toUpperCase());
        }
    }
}
