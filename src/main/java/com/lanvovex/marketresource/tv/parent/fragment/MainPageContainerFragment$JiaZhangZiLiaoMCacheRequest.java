/*
 * Fetches the logged-in parent's profile for MainPageContainerFragment and feeds it to the popup.
 * processOriginDataFromServer turns the raw JSON into a JiaZhangResult with fastjson, and
 * onRequestSuccess passes that entity to handleParentInfo. There the fragment's progress bar is
 * hidden, and when the code is "1" the first list entry is stored in parentInfo and shown. A
 * failed request only hides the progress bar.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.entity.BaseEntity;
import com.lanvovex.marketresource.tv.parent.entity.JiaZhangInfo;
import com.lanvovex.marketresource.tv.parent.entity.JiaZhangResult;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

class MainPageContainerFragment$JiaZhangZiLiaoMCacheRequest extends MCacheRequest
{
	final MainPageContainerFragment fragment;

	MainPageContainerFragment$JiaZhangZiLiaoMCacheRequest(MainPageContainerFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRequestSuccess(Object o)
	{
		handleParentInfo((BaseEntity) o);
	}

	@Override
	public Object processOriginDataFromServer(JsonData jsondata)
	{
		return parseParentInfo(jsondata);
	}

	public void handleParentInfo(BaseEntity<JiaZhangInfo> baseentity)
	{
		// The progress bar hides whatever the code is.
		fragment.progressBar.setVisibility(View.GONE);
		// Any code other than "1" leaves parentInfo and the popup fields as they were.
		if(baseentity.getCode().equals("1"))
		{
			fragment.parentInfo = (JiaZhangInfo)baseentity.getList().get(0);
			fragment.showParentInfo(fragment.parentInfo);
		}
	}

	public BaseEntity<JiaZhangInfo> parseParentInfo(JsonData jsondata)
	{
		return JSON.parseObject(jsondata.toString(), JiaZhangResult.class);
	}

	@Override
	public void onRequestFail(FailData faildata)
	{
		super.onRequestFail(faildata);
		fragment.progressBar.setVisibility(View.GONE);
	}
}
