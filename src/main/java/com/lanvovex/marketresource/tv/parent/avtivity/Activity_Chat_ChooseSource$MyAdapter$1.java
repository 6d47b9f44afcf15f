package com.lanvovex.marketresource.tv.parent.avtivity;

import android.widget.CompoundButton;

/**
 * Row checkbox listener. Its position is fixed when the row is bound, and getView replaces it
 * before every setChecked.
 */
class Activity_Chat_ChooseSource$MyAdapter$1 implements CompoundButton.OnCheckedChangeListener {
  Activity_Chat_ChooseSource$MyAdapter$1(Activity_Chat_ChooseSource$MyAdapter adapter, int position, Activity_Chat_ChooseSource$MyHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  final Activity_Chat_ChooseSource$MyAdapter adapter;
  final int position;
  final Activity_Chat_ChooseSource$MyHolder holder;

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // The state is stored first so a recycled row redrawn from checkStates matches the screen.
    adapter.activity.checkStates.get(position).flag = isChecked;
    adapter.setItemBackground(holder.itemLayout, adapter.activity.checkStates.get(position).flag);
  }
}
