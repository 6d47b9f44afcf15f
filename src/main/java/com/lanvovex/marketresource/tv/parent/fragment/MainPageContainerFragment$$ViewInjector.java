/*
 * Binds the title-bar views of a MainPageContainerFragment from a layout and connects three of
 * them to its methods. inject looks up each id through the Finder and casts the view into the
 * matching target field. For the back button, the about-us text and the icon, it also attaches a
 * click listener that calls back, showAboutUs or togglePopup. reset nulls the same six fields, so
 * the fragment holds no views after they are released.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvovex.marketresource.tv.parent.R;

public class MainPageContainerFragment$$ViewInjector<T extends MainPageContainerFragment>
        implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with the given description when an id is missing from the layout, so
     * all six ids must exist in whatever layout is passed as source.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_titlebar, "field 'rl_titlebar'");
        target.layoutTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'rl_titlebar'");
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'back'");
        target.btnBack = finder.castView(view, R.id.tv_back, "field 'tv_back'");
        // The debouncing listener ignores a further click until the first has been handled, so a
        // quick double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.back();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_about_us, "field 'tv_about_us' and method 'aboutUs'");
        target.tvAboutUs = finder.castView(view, R.id.tv_about_us, "field 'tv_about_us'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.showAboutUs();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_center, "field 'tv_center'");
        target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tv_center'");
        view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tv_username'");
        view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon' and method 'userInfo'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.togglePopup();
            }
        });
    }
    @Override public void reset(T target) {
        target.layoutTitlebar = null;
        target.btnBack = null;
        target.tvAboutUs = null;
        target.tvCenter = null;
        target.tvUsername = null;
        target.ivIcon = null;
    }
}
