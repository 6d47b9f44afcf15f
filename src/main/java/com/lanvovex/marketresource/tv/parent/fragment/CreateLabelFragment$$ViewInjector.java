/*
 * Binds CreateLabelFragment's back view, confirm view and tag input by resource id. It wires the
 * back and confirm views to back and ok through debouncing click listeners. Every lookup is
 * required, so a layout without one of these ids fails at inject time. reset nulls the fields but
 * leaves the click listeners on the views.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class CreateLabelFragment$$ViewInjector<T extends CreateLabelFragment> implements ButterKnife.Injector<T> {
   public void reset(T target) {
     target.rlBackCreate = null;
     target.rlSelCreate = null;
     target.edCreateTag = null;
   }

   @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = (View) finder.findRequiredView(source, 2131558768, "field 'rl_back_creat' and method 'back'");
     target.rlBackCreate = (RelativeLayout) finder.castView(view, 2131558768, "field 'rl_back_creat'");
     // The listener goes on the found view, which is the same object stored in rlBackCreate.
     view.setOnClickListener(new CreateLabelFragment$$ViewInjector$1(this, target));
     view = (View) finder.findRequiredView(source, 2131558769, "field 'rl_selcreat' and method 'ok'");
     target.rlSelCreate = (RelativeLayout) finder.castView(view, 2131558769, "field 'rl_selcreat'");
     view.setOnClickListener(new CreateLabelFragment$$ViewInjector$2(this, target));
     view = (View) finder.findRequiredView(source, 2131558770, "field 'ed_creattag'");
     target.edCreateTag = (EditText) finder.castView(view, 2131558770, "field 'ed_creattag'");
   }
}
