/*
 * Binds the chooser activity's views. inject finds five required views in the given source, casts
 * each one into the matching activity field, and wires the back and confirm views to their click
 * handlers. reset clears those same fields.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvovex.marketresource.tv.parent.view.CleanableEditText;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

public class Activity_Chat_ChooseSource$$ViewInjector<T extends Activity_Chat_ChooseSource> implements ButterKnife.Injector<T> {
  /**
   * Sets all five bound fields back to null, so the activity no longer holds references to the
   * views after unbinding.
   */
  public void reset(T target) {
    target.backLayout = null;
    target.titleView = null;
    target.confirmButton = null;
    target.listView = null;
    target.searchEdit = null;
  }

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws, quoting the given description, if the view is missing, so a layout
    // that lacks any of these ids fails here rather than later.
    View view = (View) finder.findRequiredView(source, 2131558973, "field 'rl_back' and method 'back'");
    target.backLayout = (RelativeLayout) finder.castView(view, 2131558973, "field 'rl_back'");
    // The listener is registered before the shared view variable is reused for the next lookup, so
    // it lands on the back layout.
    view.setOnClickListener(new Activity_Chat_ChooseSource$$ViewInjector$1(this, target));
    view = (View) finder.findRequiredView(source, 2131558974, "field 'btn_center'");
    target.titleView = (TextView) finder.castView(view, 2131558974, "field 'btn_center'");
    view = (View) finder.findRequiredView(source, 2131558975, "field 'btn_right' and method 'ok'");
    target.confirmButton = (Button) finder.castView(view, 2131558975, "field 'btn_right'");
    view.setOnClickListener(new Activity_Chat_ChooseSource$$ViewInjector$2(this, target));
    view = (View) finder.findRequiredView(source, 2131558563, "field 'lv_marketmsg'");
    target.listView = (PullToRefreshListView) finder.castView(view, 2131558563, "field 'lv_marketmsg'");
    view = (View) finder.findRequiredView(source, 2131558562, "field 'query'");
    target.searchEdit = (CleanableEditText) finder.castView(view, 2131558562, "field 'query'");
  }
}
