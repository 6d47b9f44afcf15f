package com.lanvovex.marketresource.tv.parent.fragment;

import com.easemob.util.HanziToPinyin;
import com.lanvovex.marketresource.tv.parent.entity.User;

import java.util.Comparator;
import java.util.Iterator;

class ContactsFragment$3$1 implements Comparator {

    final ContactsFragment$3 handler;

    ContactsFragment$3$1(final ContactsFragment$3 handler) {
        super();
        this.handler = handler;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareRemark((User)o, (User)o2);
    }

    public int compareRemark(final User user, final User user2) {
        final Iterator<HanziToPinyin.Token> iterator = HanziToPinyin.getInstance().get(user.getBeiZhuMing()).iterator();
        String string;
        for (string = ""; iterator.hasNext(); string = string + iterator.next().target) {}
        final Iterator<HanziToPinyin.Token> iterator2 = HanziToPinyin.getInstance().get(user2.getBeiZhuMing()).iterator();
        String string2;
        for (string2 = ""; iterator2.hasNext(); string2 = string2 + iterator2.next().target) {}
        return string.toUpperCase().compareTo(string2.toUpperCase());
    }
}
