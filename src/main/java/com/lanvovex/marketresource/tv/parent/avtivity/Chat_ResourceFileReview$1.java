package com.lanvovex.marketresource.tv.parent.avtivity;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.entity.BaseEntity;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

/**
 * Callback for obtainResource. The reply is parsed into a BaseEntity. Only code "1" counts as
 * success; any other code shows the server's own message.
 */
class Chat_ResourceFileReview$1 extends MCacheRequest {
	final Chat_ResourceFileReview activity;

	Chat_ResourceFileReview$1(Chat_ResourceFileReview resource_ResourceFileReview) {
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
		// getCode() must not be null, because equals is called on it.
		if(entity.getCode().equals("1")){
			SuperToastManager.makeText(activity, "获取成功", 1).show();
		}else{
			SuperToastManager.makeText(activity, entity.getMessage(),1).show();
		}
	}

	@Override
	public void onRequestFail(FailData failData) {
		SuperToastManager.makeText(activity, "获取失败", 1).show();
	}
}
