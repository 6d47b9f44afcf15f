package com.lanvovex.marketresource.tv.parent.fragment;

import com.easemob.util.HanziToPinyin;
import com.lanvovex.marketresource.tv.parent.entity.User;

import java.util.Comparator;
import java.util.Iterator;

class ContactsFragment$HuoQuQunLieBiaoMCacheRequest$1
        implements Comparator {
    final ContactsFragment$HuoQuQunLieBiaoMCacheRequest request;

    ContactsFragment$HuoQuQunLieBiaoMCacheRequest$1(final ContactsFragment$HuoQuQunLieBiaoMCacheRequest request) {
        super();
        this.request = request;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareName((User) o, (User) o2);
    }

    public int compareName(final User user, final User user2) {
        final Iterator<HanziToPinyin.Token> iterator = HanziToPinyin.getInstance().get(user.getMingCheng()).iterator();
        String string;
        for (string = ""; iterator.hasNext(); string = string + iterator.next().target) {
        }
        final Iterator<HanziToPinyin.Token> iterator2 = HanziToPinyin.getInstance().get(user2.getMingCheng()).iterator();
        String string2;
        for (string2 = ""; iterator2.hasNext(); string2 = string2 + iterator2.next().target) {
        }
        return string.toUpperCase().compareTo(string2.toUpperCase());
    }
}
