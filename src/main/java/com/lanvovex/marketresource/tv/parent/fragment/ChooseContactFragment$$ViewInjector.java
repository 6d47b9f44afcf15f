/*
 * Connects a ChooseContactFragment to its inflated layout. inject looks up each required view by
 * id in the given source and casts it into the matching fragment field. It also wires the back and
 * ok containers to the fragment's back() and ok() methods. reset clears every field that inject
 * set, so the fields are usable only between the two calls.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvovex.marketresource.tv.parent.view.Sidebar;

public class ChooseContactFragment$$ViewInjector<T extends ChooseContactFragment> implements Injector<T> {
    public ChooseContactFragment$$ViewInjector() {
    }

    /**
     * findRequiredView throws an exception naming the quoted field when the id is absent, so a
     * layout missing any of these six views stops injection at that lookup. The single view
     * variable is reused for each successive lookup.
     */
    public void inject(Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, 2131558771, "field \'rl_back_seletag\' and method \'back\'");
        target.backLayout = (RelativeLayout)finder.castView(view, 2131558771, "field \'rl_back_seletag\'");
        // The debouncing listener suppresses rapid repeat taps, so a quick double tap reaches
        // back() once; the ok container below gets the same treatment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = (View) finder.findRequiredView(source, 2131558772, "field \'rl_seltagok\' and method \'ok\'");
        target.okLayout = (RelativeLayout)finder.castView(view, 2131558772, "field \'rl_seltagok\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ok();
            }
        });
        view = (View) finder.findRequiredView(source, 2131558774, "field \'edit_search\'");
        target.searchEdit = (EditText)finder.castView(view, 2131558774, "field \'edit_search\'");
        view = (View) finder.findRequiredView(source, 2131558557, "field \'list\'");
        target.listView = (ListView)finder.castView(view, 2131558557, "field \'list\'");
        view = (View) finder.findRequiredView(source, 2131558621, "field \'tv_empty\'");
        target.emptyView = (TextView)finder.castView(view, 2131558621, "field \'tv_empty\'");
        view = (View) finder.findRequiredView(source, 2131558594, "field \'sidebar\'");
        target.sidebar = (Sidebar)finder.castView(view, 2131558594, "field \'sidebar\'");
    }

    /**
     * Drops the fragment's references to the six views so they are not held after the view
     * hierarchy goes away; the click listeners stay attached to the views themselves.
     */
    public void reset(T target) {
        target.backLayout = null;
        target.okLayout = null;
        target.searchEdit = null;
        target.listView = null;
        target.emptyView = null;
        target.sidebar = null;
    }
}
