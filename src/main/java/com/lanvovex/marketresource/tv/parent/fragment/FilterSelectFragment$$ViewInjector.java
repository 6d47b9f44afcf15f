/*
 * Butter Knife injector for FilterSelectFragment. inject finds the back row, title and list views
 * in source by fixed ids and casts them into the fragment's package-visible fields. It also routes
 * the back row's clicks to onClick. Each lookup is required, so a missing view makes inject fail
 * with the quoted field description. reset clears the three fields.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FilterSelectFragment$$ViewInjector<T extends FilterSelectFragment> implements ButterKnife.Injector<T> {
    @Override
    public void reset(T target) {
        target.backLayout = null;
        target.titleText = null;
        target.listView = null;
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131558775, "field 'rl_back_subject' and method 'onClick'");
        target.backLayout = (RelativeLayout) finder.castView(view, 2131558775, "field 'rl_back_subject'");
        view.setOnClickListener(new FilterSelectFragment$$ViewInjector$1(this, target));
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558776, "field 'tv_center'"), 2131558776, "field 'tv_center'");
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, 2131558777, "field 'lv_sub'"), 2131558777, "field 'lv_sub'");
    }
}
