package com.lanvovex.marketresource.tv.parent.avtivity;

import com.lanvovex.marketresource.tv.parent.util.KeyBoardUtils;
import com.lanvovex.marketresource.tv.parent.view.CleanableEditText;

/**
 * Clearing the box drops the keyword and reloads page 1 without one.
 */
class Activity_Chat_ChooseSource$2 implements CleanableEditText.OnDeleteClickListener {
  Activity_Chat_ChooseSource$2(Activity_Chat_ChooseSource activity) {
    this.activity = activity;
  }

  final Activity_Chat_ChooseSource activity;

  @Override
  public void onDeleteClick() {
    KeyBoardUtils.hideSoftKeyboard(activity);
    activity.emptyPageCount = 0;
    activity.page = 1;
    activity.keyword = null;
    activity.listView.setRefreshing();
    activity.getMyResource();
  }
}
