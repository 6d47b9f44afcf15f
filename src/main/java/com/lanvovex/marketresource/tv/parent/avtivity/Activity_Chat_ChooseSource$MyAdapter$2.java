package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

/**
 * Tapping anywhere on the row toggles it.
 */
class Activity_Chat_ChooseSource$MyAdapter$2 implements View.OnClickListener {
  Activity_Chat_ChooseSource$MyAdapter$2(Activity_Chat_ChooseSource$MyAdapter adapter, int position, Activity_Chat_ChooseSource$MyHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  final Activity_Chat_ChooseSource$MyAdapter adapter;
  final int position;
  final Activity_Chat_ChooseSource$MyHolder holder;

  @Override
  public void onClick(View view) {
    boolean isCheck = !holder.checkBox.isChecked();
    adapter.activity.checkStates.get(position).flag = isCheck;
    // setChecked also fires the checkbox listener, which writes the same flag and background
    // again.
    holder.checkBox.setChecked(adapter.activity.checkStates.get(position).flag);
    adapter.setItemBackground(holder.itemLayout, adapter.activity.checkStates.get(position).flag);
  }
}
