/*
 * Binds the three views BindLabelFragment needs from its inflated layout into the fragment's
 * package-visible fields, and clears them on reset. inject must run before the fragment touches
 * those fields, and findRequiredView fails when a view is absent.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class BindLabelFragment$$ViewInjector<T extends BindLabelFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558771, "field 'rl_back_seletag'");
    target.backLayout = finder.castView(view, 2131558771, "field 'rl_back_seletag'");
    view = finder.findRequiredView(source, 2131558772, "field 'rl_seltagok'");
    target.okLayout = finder.castView(view, 2131558772, "field 'rl_seltagok'");
    view = finder.findRequiredView(source, 2131558798, "field 'lv_tag'");
    target.tagListView = finder.castView(view, 2131558798, "field 'lv_tag'");
  }

  /**
   * Drops only the injected references, so the fragment must not use these fields after a reset.
   */
  @Override public void reset(T target) {
    target.backLayout = null;
    target.okLayout = null;
    target.tagListView = null;
  }
}
