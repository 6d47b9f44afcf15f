/*
 * Binds the fragment's view fields to views in its inflated layout and wires two click listeners;
 * reset clears those bindings again. Every lookup goes through findRequiredView, so inject needs
 * the layout to exist already, and it fails at once if an id is absent. The fragment calls it
 * right after inflating. Each binding finds the view and then casts it through the finder, so a
 * widget of the wrong type fails during inject instead of at first use. reset sets each of the
 * thirteen bound fields back to null.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvovex.marketresource.tv.parent.R;

import me.gujun.android.taggroup.TagGroup;

/**
 * Generic over T, so one injector serves the fragment class and any subclass of it.
 */
public class ActivityShiPin_Fragment2_New$$ViewInjector<T extends ActivityShiPin_Fragment2_New>
    implements ButterKnife.Injector<T>
{
    /**
     * The finder hides how source is searched; the fragment passes its root view. The description
     * strings are used only in the error message that names the missing or mistyped field.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T activityShiPin_Fragment2_New, Object source)
    {
        activityShiPin_Fragment2_New.titleImageLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title_image, "field 'rl_title_image'"), R.id.rl_title_image, "field 'rl_title_image'");
        // The play view is looked up once and kept in a local, so the same instance fills
        // playButton and gets the listener. Its description names both the field and the method,
        // so either use is reported if the view is missing.
        View view = (View) finder.findRequiredView(source, R.id.iv_shipin, "field 'iv_shipin' and method 'playVideo'");
        activityShiPin_Fragment2_New.playButton = (Button) finder.castView(view, R.id.iv_shipin, "field 'iv_shipin'");
        // Clicks on the play view reach playVideo through the first listener class.
        view.setOnClickListener(new ActivityShiPin_Fragment2_New$$ViewInjector$1(this, activityShiPin_Fragment2_New));
        activityShiPin_Fragment2_New.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");

        activityShiPin_Fragment2_New.timeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        activityShiPin_Fragment2_New.xueduanView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xueduan, "field 'tv_xueduan'"), R.id.tv_xueduan, "field 'tv_xueduan'");
        activityShiPin_Fragment2_New.nianduanView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nianduan, "field 'tv_nianduan'"), R.id.tv_nianduan, "field 'tv_nianduan'");
        activityShiPin_Fragment2_New.xuekeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_xueke, "field 'tv_xueke'"), R.id.tv_xueke, "field 'tv_xueke'");
        activityShiPin_Fragment2_New.leixingView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_leixing, "field 'tv_leixing'"), R.id.tv_leixing, "field 'tv_leixing'");
        activityShiPin_Fragment2_New.laiyuanView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_laiyuan, "field 'tv_laiyuan'"), R.id.tv_laiyuan, "field 'tv_laiyuan'");
        activityShiPin_Fragment2_New.liulanshuView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_liulanshu, "field 'tv_liulanshu'"), R.id.tv_liulanshu, "field 'tv_liulanshu'");
        activityShiPin_Fragment2_New.neirongView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_neirong, "field 'tv_neirong'"), R.id.tv_neirong, "field 'tv_neirong'");

        // The cover image view that the response handler later loads through Picasso.
        activityShiPin_Fragment2_New.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");

        // TagGroup is a library widget; this cast fails during inject if the layout declares a
        // different class under tag_group.
        activityShiPin_Fragment2_New.tagGroup = (TagGroup) finder.castView((View) finder.findRequiredView(source, R.id.tag_group, "field 'tag_group'"), R.id.tag_group, "field 'tag_group'");

        ((View) finder.findRequiredView(source, 2131558795, "method 'openBrowser'")).setOnClickListener(new ActivityShiPin_Fragment2_New$$ViewInjector$2(this, activityShiPin_Fragment2_New));
    }

    /**
     * reset clears only the fields. The click listeners set in inject stay attached to their
     * views.
     */
    @Override
    public void reset(T activityShiPin_Fragment2_New)
    {
        activityShiPin_Fragment2_New.titleImageLayout = null;
        activityShiPin_Fragment2_New.playButton = null;
        activityShiPin_Fragment2_New.titleView = null;
        activityShiPin_Fragment2_New.timeView = null;
        activityShiPin_Fragment2_New.xueduanView = null;
        activityShiPin_Fragment2_New.nianduanView = null;
        activityShiPin_Fragment2_New.xuekeView = null;
        activityShiPin_Fragment2_New.leixingView = null;
        activityShiPin_Fragment2_New.laiyuanView = null;
        activityShiPin_Fragment2_New.liulanshuView = null;
        activityShiPin_Fragment2_New.neirongView = null;
        activityShiPin_Fragment2_New.imageView = null;
        activityShiPin_Fragment2_New.tagGroup = null;
    }
}
