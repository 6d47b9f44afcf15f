package com.lanvovex.marketresource.tv.parent.avtivity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.util.KeyBoardUtils;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

/**
 * Runs a search when the keyboard's done action arrives (6 is EditorInfo.IME_ACTION_DONE).
 */
class Activity_Chat_ChooseSource$1 implements TextView.OnEditorActionListener {
  Activity_Chat_ChooseSource$1(Activity_Chat_ChooseSource activity) {
    this.activity = activity;
  }

  final Activity_Chat_ChooseSource activity;

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // Empty text only shows a toast. The method returns true for every action id.
    if(actionId == 6) if(TextUtils.isEmpty(activity.searchEdit.getText().toString())) SuperToastManager.makeText(activity, "请输入资源名", 0).show(); else {
      KeyBoardUtils.hideSoftKeyboard(activity);
      activity.emptyPageCount = 0;
      // Starting from page 1 makes handleResult replace the list instead of appending.
      activity.page = 1;
      activity.keyword = activity.searchEdit.getText().toString();
      activity.listView.setRefreshing();
      activity.getMyResource();
    }
    return true;
  }
}
