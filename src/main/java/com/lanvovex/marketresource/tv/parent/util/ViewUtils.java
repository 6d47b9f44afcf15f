/*
 * Helps release and measure Android views. releaseView walks a tree through unbindView, which
 * clears drawable callbacks and images, and then detaches the root's children. measureView asks a
 * view for its natural size.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * View 工具类
 */
public class ViewUtils {

	/**
	 * Unbinds the drawables of a view tree (see unbindView) and removes the children of its root.
	 * A null view is ignored (getView() is null once a fragment's view is destroyed).
	 */
	public static void releaseView(View view) {
		if (view == null) {
			return;
		}
		unbindView(view);
		// AdapterView throws on removeAllViews, so adapter-backed lists keep their children, and
		// unbindView does not visit their rows either.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Recursively drops the drawable callbacks and image drawables of a view tree, so recycled
	 * bitmaps are no longer drawn and the views no longer hold them. A null view is ignored.
	 */
	public static void unbindView(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindView(group.getChildAt(i));
			}
		}
	}

	/**
	 * Measures a view that is not laid out yet.
	 *
	 * @return {measuredWidth, measuredHeight}
	 */
	public static int[] measureView(View view) {
		// UNSPECIFIED in both directions lets the view report the size it wants, with no limit
		// from a parent.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
	}
}
