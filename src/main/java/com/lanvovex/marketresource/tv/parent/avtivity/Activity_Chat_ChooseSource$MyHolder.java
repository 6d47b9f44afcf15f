/*
 * Holds a recycled row's checkbox, layout, text and image views so that getView can skip repeated
 * lookups.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class Activity_Chat_ChooseSource$MyHolder {
  CheckBox checkBox;
  RelativeLayout itemLayout;
  TextView title;
  TextView grade, subject, stage;
  ImageView thumbnail;
}
