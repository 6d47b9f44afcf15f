package com.lanvovex.marketresource.tv.parent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.event.CommonEvent;

import de.greenrobot.event.EventBus;

class ContactsFragment$1 implements AdapterView.OnItemClickListener {

    final ContactsFragment fragment;

    ContactsFragment$1(final ContactsFragment contactsFragment) {
        super();
        this.fragment = contactsFragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (this.fragment.adapter.getUser(position).isGroup()) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), ChatActivity.class).putExtra("chatType", 2).putExtra("groupId", this.fragment.adapter.getUser(position).getQunId()));
        }
        else {
            final CommonEvent commonEvent = new CommonEvent();
            commonEvent.refreshNeeded = true;
            commonEvent.message = this.fragment.adapter.getUser(position).getYongHuId();
            EventBus.getDefault().post(commonEvent);
        }
    }
}
