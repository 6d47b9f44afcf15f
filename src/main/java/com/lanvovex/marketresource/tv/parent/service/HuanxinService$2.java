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

	HuanxinService$2(HuanxinService paramHuanxinService, List paramList) {
		this.service = paramHuanxinService;
		this.userList = paramList;
	}

	public BaseInfo parseInfo(JsonData paramJsonData) {
		return JSON.parseObject(paramJsonData.toString(), GoodFriendsListInfo.class);
	}

	@Override
	public void onRequestSuccess(Object paramObject) {
		saveFriends((BaseInfo) paramObject);
	}

	@Override
	public Object processOriginDataFromServer(JsonData paramJsonData) {
		return parseInfo(paramJsonData);
	}

	@Override
	public void onRequestFail(FailData paramFailData) {
		super.onRequestFail(paramFailData);
	}

	public void saveFriends(BaseInfo paramBaseInfo) {
		// Cleared first so a repeated success replaces the list rather than appending duplicates.
		this.userList.clear();
		// The cast relies on parseInfo having produced a GoodFriendsListInfo.
		this.userList.addAll(((GoodFriendsListInfo) paramBaseInfo).getList());
		try {
			this.service.saveContactList(this.userList);
			return;
		} catch (EaseMobException localEaseMobException) {
			localEaseMobException.printStackTrace();
		}
	}
}
