/*
 * Keeps one list row's title and check icon views for reuse.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class FilterSelectFragment$TagHolder {
    TextView titleText;
    ImageView checkIcon;
}
