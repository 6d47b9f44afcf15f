/*
 * Binds the fragment's view fields from a root view by resource id, casting each to its field's
 * type. It also attaches click handlers that forward to fragment methods: back calls cancel,
 * select-all calls selectAll, btn_biaoqian calls openTag and btn_shaixuan calls openFilter.
 * ll_addTag calls tagSelected and ll_delete calls deleteSelected. The query field, list, progress
 * bar and ll_tagAndDelete are bound without handlers. reset clears every bound field so the
 * fragment holds no views after unbinding.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.view.CleanableEditText;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

public class TabMyResourceFragment$$ViewInjector<T extends TabMyResourceFragment> implements Injector<T> {

	@Override
	public void inject(final Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'cancle'");
		target.backButton = (TextView) finder.castView(view, R.id.tv_back, "field 'tv_back'");
		// DebouncingOnClickListener drops repeated taps that arrive close together, so one quick
		// double tap does not run cancel twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.cancel();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_selectAll, "field 'tv_selectAll' and method 'selectAll'");
		target.selectAllButton = (TextView) finder.castView(view, R.id.tv_selectAll, "field 'tv_selectAll'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.selectAll();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_biaoqian, "field 'btn_biaoqian' and method 'biaoQian'");
		target.tagButton = (TextView) finder.castView(view, R.id.btn_biaoqian, "field 'btn_biaoqian'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openTag();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_shaixuan, "field 'btn_shaixuan' and method 'shaixuan'");
		target.filterButton = (TextView) finder.castView(view, R.id.btn_shaixuan, "field 'btn_shaixuan'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.openFilter();
			}
		});
		// queryEdit gets no click handler here; its search and clear-button listeners are attached
		// in the fragment's onActivityCreated.
		view = (View) finder.findRequiredView(source, R.id.query, "field 'query'");
		target.queryEdit = (CleanableEditText) finder.castView(view, R.id.query, "field 'query'");
		// The pull-to-refresh list is bound without handlers; its adapter, refresh and item
		// listeners are attached in onActivityCreated.
		view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
		target.listView = (PullToRefreshListView) finder.castView(view, R.id.lv_list, "field 'lv_list'");
		view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
		view = (View) finder.findRequiredView(source, R.id.ll_addTag, "field 'll_addTag' and method 'addTag'");
		target.addTagLayout = (LinearLayout) finder.castView(view, R.id.ll_addTag, "field 'll_addTag'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.tagSelected();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'delete'");
		target.deleteLayout = (LinearLayout) finder.castView(view, R.id.ll_delete, "field 'll_delete'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.deleteSelected();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_tagAndDelete, "field 'll_tagAndDelete'");
		target.tagAndDeleteLayout = (LinearLayout) finder.castView(view, R.id.ll_tagAndDelete, "field 'll_tagAndDelete'");
	}

	/**
	 * Sets to null the same ten fields that inject assigns, so a view tree is not held after
	 * reset.
	 */
	@Override public void reset(T target) {
		target.backButton = null;
		target.selectAllButton = null;
		target.tagButton = null;
		target.filterButton = null;
		target.queryEdit = null;
		target.listView = null;
		target.progressBar = null;
		target.addTagLayout = null;
		target.deleteLayout = null;
		target.tagAndDeleteLayout = null;
	}
}
