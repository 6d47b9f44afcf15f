/*
 * Handles the response to the user info request started by Activity_NewFriend. The server JSON is
 * parsed into a HuoQuYongHuXiangQingResult. On success its user list becomes a map keyed by user
 * id, which the activity's adapter receives before it is refreshed.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuYongHuXiangQingResult;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.HashMap;
import java.util.List;

class Activity_NewFriend$HuoQuYiZuYongHuXinXiMCacheRequest extends MCacheRequest {
    final Activity_NewFriend activity;

    Activity_NewFriend$HuoQuYiZuYongHuXinXiMCacheRequest(Activity_NewFriend activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object processOriginDataFromServer(JsonData data) {
        return parseUserInfo(data);
    }

    public BaseInfo parseUserInfo(JsonData jsonData) {
        // The object built here is a HuoQuYongHuXiangQingResult even though the return type is
        // BaseInfo; handleUserInfo relies on this when it casts.
        return JSON.parseObject(jsonData.toString(), HuoQuYongHuXiangQingResult.class);
    }

    @Override
    public void onRequestSuccess(Object object) {
        BaseInfo baseInfo = (BaseInfo) object;
        handleUserInfo(baseInfo);
    }

    public void handleUserInfo(BaseInfo baseInfo) {
        List<UserInfo> userInfos = ((HuoQuYongHuXiangQingResult)baseInfo).getList();
        HashMap<String ,UserInfo> usersInfo = new HashMap<>();
        for (UserInfo user : userInfos) {
            // Keyed by getYongHuId(); if two entries share an id, the later one wins.
            usersInfo.put(user.getYongHuId(),user);
        }

        // The activity creates adapter before it sends this request, so the field is set when the
        // response arrives.
        activity.adapter.setUsersInfo(usersInfo);
        //刷新adapter
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(FailData failData) {
        super.onRequestFail(failData);
    }
}
