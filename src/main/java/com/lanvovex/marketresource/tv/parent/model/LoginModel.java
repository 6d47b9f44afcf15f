/*
 * Sends the login request with the user's name, password, login type and location. The constructor
 * only sets up the inherited page info.
 */
package com.lanvovex.marketresource.tv.parent.model;

import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;

import java.io.Serializable;

public class LoginModel extends AbsPagedListDataModel<BaseInfo> implements
		Serializable {
	/**
	 * @param pageSize
	 *            一页请求多少条数据
	 */
	public LoginModel(int pageSize) {
		mListPageInfo = new ListPageInfo<BaseInfo>(pageSize);
	}

	public void login(String username, String pwd, double longitude,
			double latitude, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		// The login request is set up like the other models' requests: a cache time of 3, a cache
		// key, the disable-cache flag and a 5000 timeout.
		request.setCacheTime(maxSize).setCacheKey("api/login")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/dengLu");
		requestData.addQueryData("yongHuMing", username);
		requestData.addQueryData("miMa", pwd);
		// The login type is always Constants.loginUserType, whichever user name is given.
		requestData.addQueryData("leiXing", Constants.loginUserType);
		// Longitude and latitude are sent as the doubles the caller passes, under jingDu and
		// weiDu.
		requestData.addQueryData("jingDu", longitude);
		requestData.addQueryData("weiDu", latitude);

		request.send();
	}

}
