/*
 * Binds the video-detail fragment's view fields to views found in a source view, and attaches its
 * two click handlers. inject looks up each view by id through the finder with a required lookup,
 * casts it to the field's type and stores it on the target. reset nulls the same thirteen fields,
 * so the fragment drops its view references. The play button gets a listener that calls playVideo,
 * and a separate view with no field gets one that calls openBrowser.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.gujun.android.taggroup.TagGroup;

public class MyResource_ShiPin$$ViewInjector<T extends MyResource_ShiPin> implements ButterKnife.Injector<T> {
  /**
   * Clears every field that inject assigns. The click listeners stay attached to the views,
   * because nothing here removes them.
   */
  public void reset(T target) {
    target.titleImageLayout = null;
    target.playButton = null;
    target.titleView = null;
    target.timeView = null;
    target.stageView = null;
    target.gradeView = null;
    target.subjectView = null;
    target.typeView = null;
    target.sourceView = null;
    target.viewCountView = null;
    target.contentView = null;
    target.imageView = null;
    target.tagGroup = null;
  }

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleImageLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, 2131558784, "field 'rl_title_image'"), 2131558784, "field 'rl_title_image'");
    // Holds the two views that need a click listener as well as, or instead of, a field.
    View view;
    // The description names both the field and the method, so a failed lookup's message points at
    // either binding.
    view = (View) finder.findRequiredView(source, 2131558836, "field 'iv_shipin' and method 'playVideo'");
    target.playButton = (Button) finder.castView(view, 2131558836, "field 'iv_shipin'");
    view.setOnClickListener(new MyResource_ShiPin$$ViewInjector$1(this, target));
    target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558569, "field 'tv_title'"), 2131558569, "field 'tv_title'");
    target.timeView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558624, "field 'tv_time'"), 2131558624, "field 'tv_time'");
    target.stageView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558579, "field 'tv_xueduan'"), 2131558579, "field 'tv_xueduan'");
    target.gradeView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558787, "field 'tv_nianduan'"), 2131558787, "field 'tv_nianduan'");
    target.subjectView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558578, "field 'tv_xueke'"), 2131558578, "field 'tv_xueke'");
    target.typeView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558788, "field 'tv_leixing'"), 2131558788, "field 'tv_leixing'");
    target.sourceView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558792, "field 'tv_laiyuan'"), 2131558792, "field 'tv_laiyuan'");
    target.viewCountView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558794, "field 'tv_liulanshu'"), 2131558794, "field 'tv_liulanshu'");
    target.contentView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131558797, "field 'tv_neirong'"), 2131558797, "field 'tv_neirong'");
    target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131558785, "field 'iv_image'"), 2131558785, "field 'iv_image'");
    target.tagGroup = (TagGroup) finder.castView((View) finder.findRequiredView(source, 2131558789, "field 'tag_group'"), 2131558789, "field 'tag_group'");
    // This view is looked up only to attach the openBrowser listener and is not stored.
    view = (View) finder.findRequiredView(source, 2131558793, "method 'openBrowser'");
    view.setOnClickListener(new MyResource_ShiPin$$ViewInjector$2(this, target));
  }
}
