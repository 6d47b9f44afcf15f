/*
 * Binds MyResource_JiaoAn's view fields to views in its layout and wires its two click handlers,
 * following ButterKnife's Injector contract: inject runs when the fragment calls
 * ButterKnife.inject, and reset clears the references afterwards. Each field is looked up as a
 * required view by id inside source, then cast to the field's declared type; the description
 * string names the field or method in the error ButterKnife raises when the view is missing or of
 * the wrong type. Both clicks go through DebouncingOnClickListener, which drops further clicks
 * that arrive before the first has been handled.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvovex.marketresource.tv.parent.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * Assigns the target's fields directly, which works because they are package-private and this
 * class sits in the same package.
 */
public class MyResource_JiaoAn$$ViewInjector<T extends MyResource_JiaoAn> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find is immediately followed by the cast that
    // stores it, so the order of pairs must be kept.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_title_image, "field 'rl_title_image'");
    target.titleLayout = (RelativeLayout) finder.castView(view, R.id.rl_title_image, "field 'rl_title_image'");
    // The description names both the field and the method because this one view is stored and also
    // gets the click listener below.
    view = (View) finder.findRequiredView(source, R.id.iv_jiaoan, "field 'iv_jiaoan' and method 'openJiaoAn'");
    target.jiaoAnButton = (Button) finder.castView(view, R.id.iv_jiaoan, "field 'iv_jiaoan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // openJiaoAn does nothing until the detail response has filled info, so early taps have no
        // effect.
        target.openJiaoAn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.titleView = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.timeView = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_xueduan, "field 'tv_xueduan'");
    target.xueDuanView = (TextView) finder.castView(view, R.id.tv_xueduan, "field 'tv_xueduan'");
    view = (View) finder.findRequiredView(source, R.id.tv_nianduan, "field 'tv_nianduan'");
    target.nianDuanView = (TextView) finder.castView(view, R.id.tv_nianduan, "field 'tv_nianduan'");
    view = (View) finder.findRequiredView(source, R.id.tv_xueke, "field 'tv_xueke'");
    target.xueKeView = (TextView) finder.castView(view, R.id.tv_xueke, "field 'tv_xueke'");
    view = (View) finder.findRequiredView(source, R.id.tv_leixing, "field 'tv_leixing'");
    target.leiXingView = (TextView) finder.castView(view, R.id.tv_leixing, "field 'tv_leixing'");
    view = (View) finder.findRequiredView(source, R.id.tv_laiyuan, "field 'tv_laiyuan'");
    target.laiYuanView = (TextView) finder.castView(view, R.id.tv_laiyuan, "field 'tv_laiyuan'");
    view = (View) finder.findRequiredView(source, R.id.tv_liulanshu, "field 'tv_liulanshu'");
    target.liuLanView = (TextView) finder.castView(view, R.id.tv_liulanshu, "field 'tv_liulanshu'");
    view = (View) finder.findRequiredView(source, R.id.tv_neirong, "field 'tv_neirong'");
    target.contentView = (TextView) finder.castView(view, R.id.tv_neirong, "field 'tv_neirong'");
    view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.imageView = (ImageView) finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = (View) finder.findRequiredView(source, R.id.tag_group, "field 'tag_group'");
    target.tagGroup = (TagGroup) finder.castView(view, R.id.tag_group, "field 'tag_group'");
    // This view is found by its raw resource id and stored in no field; only its click is wired,
    // to openBrowser.
    view = (View) finder.findRequiredView(source, 2131558793, "method 'openBrowser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openBrowser();
      }
    });
  }

  /**
   * Clears every field that inject set, so the fragment stops holding the old views; the click
   * listeners stay attached to those views.
   */
  @Override  public void reset(T target) {
    target.titleLayout = null;
    target.jiaoAnButton = null;
    target.titleView = null;
    target.timeView = null;
    target.xueDuanView = null;
    target.nianDuanView = null;
    target.xueKeView = null;
    target.leiXingView = null;
    target.laiYuanView = null;
    target.liuLanView = null;
    target.contentView = null;
    target.imageView = null;
    target.tagGroup = null;
  }
}
