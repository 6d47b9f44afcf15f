package com.lanvovex.marketresource.tv.parent.service;

import com.alibaba.fastjson.JSON;
import com.easemob.exceptions.EaseMobException;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.GoodFriendsListInfo;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * Friend-list request: the response parses into GoodFriendsListInfo, and a success saves it
 * through the service.
 */
class HuanxinService$2 extends MCacheRequest {
	final HuanxinService service;
	final List userList;

	HuanxinService$2(HuanxinService service, List userList) {
		this.service = service;
		this.userList = userList;
	}

	public BaseInfo parseInfo(JsonData jsonData) {
		return JSON.parseObject(jsonData.toString(), GoodFriendsListInfo.class);
	}

	@Override
	public void onRequestSuccess(Object result) {
		saveFriends((BaseInfo) result);
	}

	@Override
	public Object processOriginDataFromServer(JsonData jsonData) {
		return parseInfo(jsonData);
	}

	@Override
	public void onRequestFail(FailData failData) {
		super.onRequestFail(failData);
	}

	public void saveFriends(BaseInfo info) {
		// Cleared first so a repeated success replaces the list rather than appending duplicates.
		this.userList.clear();
		// The cast relies on parseInfo having produced a GoodFriendsListInfo.
		this.userList.addAll(((GoodFriendsListInfo) info).getList());
		try {
			this.service.saveContactList(this.userList);
			return;
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
