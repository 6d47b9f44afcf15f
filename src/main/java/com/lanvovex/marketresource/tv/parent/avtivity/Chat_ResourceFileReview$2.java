package com.lanvovex.marketresource.tv.parent.avtivity;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.entity.BaseEntity;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

/**
 * Callback for checkResource. Code "1" marks the resource valid, and any other code marks it
 * expired.
 */
class Chat_ResourceFileReview$2 extends MCacheRequest {
	final Chat_ResourceFileReview activity;

	Chat_ResourceFileReview$2(Chat_ResourceFileReview resource_ResourceFileReview) {
		this.activity=resource_ResourceFileReview;
	}
	@Override
	public void onRequestSuccess(Object o){ handleEntity((BaseEntity) o);}
	@Override
	public Object processOriginDataFromServer(JsonData jsonData){return parseEntity(jsonData);}
	public BaseEntity parseEntity(JsonData jsonData) {
		return JSON.parseObject(jsonData.toString(), BaseEntity.class);
	}

	public void handleEntity(BaseEntity entity){
		if(entity.getCode().equals("1")){
			activity.expired = false;
		}else{
			activity.expired = true;
		}
	}

	@Override
	public void onRequestFail(FailData failData) {
		SuperToastManager.makeText(activity, "获取失败", 1).show();
	}
}
