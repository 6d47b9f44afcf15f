/*
 * Caches a row's icon and title views so that recycled rows skip findViewById.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class LabelFragment$ViewHolder {
   ImageView iconView;
   TextView titleText;
}
