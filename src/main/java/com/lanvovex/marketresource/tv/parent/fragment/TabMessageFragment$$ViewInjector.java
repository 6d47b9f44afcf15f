/*
 * Binds the fragment's radioGroup field to the view with id radio_group_tab_message found in the
 * source, and clears that field again on reset.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.lanvovex.marketresource.tv.parent.R;

public class TabMessageFragment$$ViewInjector<T extends TabMessageFragment> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, so a
        // layout without this radio group stops injection at this point instead of leaving a null
        // field.
        view = finder.castView((View) finder.findRequiredView(source, R.id.radio_group_tab_message, "field 'radioGroup'"), R.id.radio_group_tab_message, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) view;
    }

    @Override public void reset(T target) {
        // Clearing the field keeps the fragment from holding the old view after it is reset.
        target.radioGroup = null;
    }
}
