/*
 * Binds the detail fragment's views. inject looks up each view by id in source, casts it to the
 * field's type and stores it on the target, and it attaches two click handlers; reset clears the
 * stored fields. findRequiredView and castView fail with an error that quotes their description
 * string when a view is missing or has the wrong type, so every listed id must exist in the
 * inflated layout.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.gujun.android.taggroup.TagGroup;

public class ActivityJiaoAn_Fragment1_New$$ViewInjector<T extends ActivityJiaoAn_Fragment1_New>
        implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target,
                     Object source) {
    View view;
    // Each step reuses the local view variable: it finds the view, then casts and assigns it,
    // before moving to the next id.
    view = (View) finder.findRequiredView(source, 2131558784, "field 'rl_title_image'");
    target.titleLayout =
            (RelativeLayout) finder
                    .castView(view, 2131558784, "field 'rl_title_image'");
    // This view is both stored as jiaoAnButton and given a click handler, which is why its
    // description names both the field and the method.
    view = (View) finder.findRequiredView(source, 2131558786, "field 'iv_jiaoan' and method 'openJiaoAn'");
    target.jiaoAnButton =
            (Button) finder.castView(view, 2131558786, "field 'iv_jiaoan'");
    // The debouncing listener drops taps that arrive before the main thread re-enables clicks, so
    // a quick double tap calls openJiaoAn only once.
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                target.openJiaoAn();
              }
            });
    view =
            (View) finder.findRequiredView(source, 2131558569,
                    "field 'tv_title'");
    target.titleText =
            (TextView) finder
                    .castView(view, 2131558569, "field 'tv_title'");
    view =
            (View) finder.findRequiredView(source, 2131558624,
                    "field 'tv_time'");
    target.timeText =
            (TextView) finder
                    .castView(view, 2131558624, "field 'tv_time'");
    view =
            (View) finder.findRequiredView(source, 2131558579,
                    "field 'tv_xueduan'");
    target.stageText =
            (TextView) finder
                    .castView(view, 2131558579, "field 'tv_xueduan'");
    view =
            (View) finder.findRequiredView(source, 2131558787, "field 'tv_nianduan'");
    target.gradeText =
            (TextView) finder
                    .castView(view, 2131558787, "field 'tv_nianduan'");
    view =
            (View) finder.findRequiredView(source, 2131558578,
                    "field 'tv_xueke'");
    target.subjectText =
            (TextView) finder
                    .castView(view, 2131558578, "field 'tv_xueke'");
    view =
            (View) finder.findRequiredView(source, 2131558788,
                    "field 'tv_leixing'");
    target.typeText =
            (TextView) finder
                    .castView(view, 2131558788, "field 'tv_leixing'");
    view =
            (View) finder.findRequiredView(source, 2131558792,
                    "field 'tv_laiyuan'");
    target.sourceText =
            (TextView) finder
                    .castView(view, 2131558792, "field 'tv_laiyuan'");
    view = (View) finder.findRequiredView(source, 2131558794, "field 'tv_liulanshu'");
    target.viewCountText =
            (TextView) finder
                    .castView(view, 2131558794, "field 'tv_liulanshu'");
    view =
            (View) finder.findRequiredView(source, 2131558797,
                    "field 'tv_neirong'");
    target.contentText =
            (TextView) finder
                    .castView(view, 2131558797, "field 'tv_neirong'");
    view =
            (View) finder.findRequiredView(source, 2131558785,
                    "field 'iv_image'");
    target.coverImage =
            (ImageView) finder
                    .castView(view, 2131558785, "field 'iv_image'");
    view =
            (View) finder.findRequiredView(source, 2131558789,
                    "field 'tag_group'");
    target.tagGroup =
            (TagGroup) finder
                    .castView(view, 2131558789, "field 'tag_group'");
    // This view only gets a listener and is not kept in any field, so reset has nothing to clear
    // for it.
    view = (View) finder.findRequiredView(source, 2131558795, "method 'openBrowser'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                target.openBrowser();
              }
            });
  }

  /**
   * Clears the field references only; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.titleLayout = null;
    target.jiaoAnButton = null;
    target.titleText = null;
    target.timeText = null;
    target.stageText = null;
    target.gradeText = null;
    target.subjectText = null;
    target.typeText = null;
    target.sourceText = null;
    target.viewCountText = null;
    target.contentText = null;
    target.coverImage = null;
    target.tagGroup = null;
  }
}
