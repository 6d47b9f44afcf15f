/*
 * Caches one row's name text, checkbox and clickable row layout, so recycled rows skip view
 * lookups.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BindLabelFragment$ViewHolder {
        TextView nameText;
        CheckBox checkBox;
        RelativeLayout rowLayout;
    }
