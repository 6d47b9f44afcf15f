/*
 * Stand-in for com.daimajia.swipe.adapters.BaseSwipeAdapter (the daimajia swipe library), which
 * no registry serves: a BaseAdapter whose rows hold a SwipeLayout. getView makes a row with
 * generateView (or reuses one), closes its SwipeLayout and binds it with fillValues.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * Every row this adapter binds is closed here, while the library remembers which positions are
 * open and reopens them when rows are reused.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** The id of the SwipeLayout inside the row. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        if (swipeLayout != null) {
            swipeLayout.close(false);
        }
        fillValues(position, view);
        return view;
    }
}
