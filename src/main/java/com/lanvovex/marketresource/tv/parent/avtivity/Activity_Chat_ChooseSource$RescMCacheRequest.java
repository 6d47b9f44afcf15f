/*
 * Handles replies to the resource-list request for the chooser. Server JSON is parsed into
 * HuoQuWoDeZiYuanResult. handleResult then ends the refresh, hides the keyboard and, on code "1",
 * merges the page into the activity's resources and checkStates before notifying the adapter. A
 * failure ends the refresh and steps the page counter back.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuWoDeZiYuanResult;
import com.lanvovex.marketresource.tv.parent.entity.State;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.KeyBoardUtils;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

class Activity_Chat_ChooseSource$RescMCacheRequest extends MCacheRequest {
  public Activity_Chat_ChooseSource$RescMCacheRequest(Activity_Chat_ChooseSource activity) {
    this.activity = activity;
  }

  Activity_Chat_ChooseSource activity;

  @Override
  public Object processOriginDataFromServer(JsonData jsonData) {
      return this.parseResponse(jsonData);
  }

  public BaseInfo parseResponse(JsonData jsonData) {
      // fastjson maps the raw JSON text onto HuoQuWoDeZiYuanResult, and the value is returned as
      // its BaseInfo type.
      return JSONObject.parseObject(jsonData.toString(), HuoQuWoDeZiYuanResult.class);
  }

  @Override
  public void onRequestSuccess(Object result) {
      this.handleResult(((BaseInfo) result));
  }

  @Override
  public void onRequestFail(FailData data) {
    super.onRequestFail(data);
    activity.listView.onRefreshComplete();
    // The next load-more asks for the failed page again.
    if(activity.page > 1) {
      --activity.page;
    }
  }

  public void handleResult(BaseInfo result) {
    activity.listView.onRefreshComplete();
    KeyBoardUtils.hideSoftKeyboard(activity);
    // Any code other than "1" only shows the server's message and leaves both lists as they are.
    if(result.getCode().equals("1")) {
      // Page 1 means a fresh load (the first load, a pull-down, a search or a cleared search), so
      // both parallel lists are emptied before appending.
      if(activity.page == 1) {
        activity.resources.clear();
        activity.checkStates.clear();
      }

      activity.resources.addAll(((HuoQuWoDeZiYuanResult) result).getList());
      if(((HuoQuWoDeZiYuanResult) result).getList().isEmpty()) {
        ++activity.emptyPageCount;
        SuperToastManager.makeText(activity, "已经是最后一页", Toast.LENGTH_LONG).show();
        // the first page may have cleared the list, so the adapter has to be told
        activity.adapter.notifyDataSetChanged();
        return;
      }

      // Adds one unchecked State for each entry now in resources; for example, page 1 with 10
      // items ends with 10 rows and 10 states.
      int i = 0;
      while(i < activity.resources.size()) {
        State state = new State(false);
        activity.checkStates.add(state);
        ++i;
      }

      activity.adapter.notifyDataSetChanged();
    } else {
      SuperToastManager.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
    }
  }
}
