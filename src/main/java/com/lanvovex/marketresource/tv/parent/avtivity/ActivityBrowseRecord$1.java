package com.lanvovex.marketresource.tv.parent.avtivity;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.entity.WoDeZiYuanYiDuJiLuResult;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

/**
 * Callback for the unread-records request. It ends the pull-to-refresh and dismisses the loading
 * dialog for both requests.
 */
class ActivityBrowseRecord$1 extends MCacheRequest
{

	final ActivityBrowseRecord activity;

	ActivityBrowseRecord$1(ActivityBrowseRecord record)
	{
		activity = record;
	}

	@Override
	public void onRequestSuccess(Object obj)
	{
		handleResult((WoDeZiYuanYiDuJiLuResult)obj);
	}

	@Override
	public Object processOriginDataFromServer(JsonData jsondata)
	{
		return parseResult(jsondata);
	}

	public WoDeZiYuanYiDuJiLuResult parseResult(JsonData jsondata)
	{
		return JSON.parseObject(jsondata.toString(), WoDeZiYuanYiDuJiLuResult.class);
	}

	public void handleResult(WoDeZiYuanYiDuJiLuResult woDeZiYuanYiDuJiLuResult)
	{
		activity.listView.onRefreshComplete();
		activity.dialogHelper.dismissDelayed();
		// Any code other than "1" leaves the previous unread entries on screen.
		if (woDeZiYuanYiDuJiLuResult.getCode().equals("1"))
		{
			activity.unreadRecords.clear();
			activity.unreadRecords.addAll(woDeZiYuanYiDuJiLuResult.getList());
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestFail(FailData failData)
	{
		super.onRequestFail(failData);
		activity.listView.onRefreshComplete();
		activity.dialogHelper.dismissDelayed();
		// Redraws with the lists as they stand; nothing is cleared on failure.
		activity.adapter.notifyDataSetChanged();
	}
}
