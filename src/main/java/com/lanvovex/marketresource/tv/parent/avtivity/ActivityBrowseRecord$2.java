package com.lanvovex.marketresource.tv.parent.avtivity;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.entity.WoDeZiYuanYiDuJiLuResult;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

/**
 * Callback for the read-records request. It neither ends the refresh nor dismisses the dialog;
 * ActivityBrowseRecord$1 does both.
 */
class ActivityBrowseRecord$2 extends MCacheRequest
{

	final ActivityBrowseRecord activity;

	ActivityBrowseRecord$2(ActivityBrowseRecord record)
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
		// Only code "1" replaces the read list; otherwise the old entries stay.
		if (woDeZiYuanYiDuJiLuResult.getCode().equals("1"))
		{
			activity.readRecords.clear();
			activity.readRecords.addAll(woDeZiYuanYiDuJiLuResult.getList());
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestFail(FailData failData)
	{
		super.onRequestFail(failData);
	}
}
