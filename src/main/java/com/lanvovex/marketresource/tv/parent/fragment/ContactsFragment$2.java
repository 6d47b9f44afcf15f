package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.MotionEvent;
import android.view.View;

class ContactsFragment$2 implements View.OnTouchListener {
    final ContactsFragment fragment;

    ContactsFragment$2(final ContactsFragment contactsFragment) {
        super();
        this.fragment = contactsFragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (this.fragment.getActivity().getWindow().getAttributes().softInputMode != 2) {
            final View currentFocus = this.fragment.getActivity().getCurrentFocus();
            if (currentFocus != null) {
                this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), 2);
            }
        }
        return false;
    }
}
