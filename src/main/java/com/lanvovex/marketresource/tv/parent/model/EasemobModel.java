/*
 * Builds and sends the friend and group requests for the chat features. Each method takes a
 * request from the caller and sets a cache time of 3, a cache key and the disable-cache flag. It
 * then sets a 5000 timeout, points the request at one gateway endpoint, adds query data and calls
 * send. Most methods add the current user's yongHuId from MyApplication, so a user must be stored
 * there before they are called. The model keeps no state from these calls.
 */
package com.lanvovex.marketresource.tv.parent.model;

import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;

import java.io.Serializable;

public class EasemobModel extends AbsPagedListDataModel<BaseInfo> implements
		Serializable {
	public EasemobModel(int pageSize) {
		// The page size only sets up the inherited list page info; none of the request methods
		// below read it.
		mListPageInfo = new ListPageInfo<BaseInfo>(pageSize);
	}

	/**
	 * 获取好友列表
	 * 
	 * @param request
	 */
	public void fetchFriendList(MCacheRequest<BaseInfo> request) {
		// The cache time and cache key are set, but the disable-cache flag is also set, so every
		// method here configures caching the same way.
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/huoQuHaoYouLieBiao")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuHaoYouLieBiao");
		// getUser_2() must return a user, otherwise this line throws before the request is sent.
		requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		// send comes last, so the URL and all query data are in place before the request goes out.
		request.send();
	}

	/**
	 * 同意好友请求
	 * 
	 * @param friendId
	 * @param request
	 */
	public void acceptFriendRequest(String friendId, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/jieShouWeiHaoYou")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/jieShouWeiHaoYou");
		requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());
		// The other user's id goes in as beiYongHuId next to the current user's yongHuId.
		requestData.addQueryData("beiYongHuId", friendId);
		request.send();
	}

	/**
	 * 删除好友
	 * 
	 * @param friendId
	 * @param request
	 */
	public void deleteFriend(String friendId, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		// Same setup as acceptFriendRequest, with the same two ids, but with a different cache key
		// and endpoint.
		request.setCacheTime(maxSize).setCacheKey("api/shanChuHaoYou")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/shanChuHaoYou");
		requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());
		requestData.addQueryData("beiYongHuId", friendId);
		request.send();
	}

	/**
	 * 获取群列表
	 * 
	 * @param request
	 */
	public void fetchGroupList(MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/huoQuQunLieBiao")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuQunLieBiao");
		requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		request.send();
	}

	/**
	 * 获取一组用户的信息
	 * 
	 * @param userIds
	 * @param request
	 */
	public void fetchGroupUserInfos(String userIds,
			MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/huoQuYiZuYongHuXinXi")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuYiZuYongHuXinXi");
		requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		// userIds is passed through as one string, with no splitting or checks; its format is
		// whatever the caller built.
		requestData.addQueryData("yongHuIds", userIds);
		request.send();
	}

	/**
	 * 获取一组群的信息
	 * @param groupIds
	 * @param request
	 */
	public void fetchGroupInfos(String groupIds, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/huoQuYiZuQunXinXi")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuYiZuQunXinXi");
		requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());
		// groupIds is sent as a single qunIds value, as given.
		requestData.addQueryData("qunIds", groupIds);
		request.send();

	}

	/**
	 * 获取群成员列表
	 * 
	 * @param groupId
	 * @param request
	 */
	public void fetchGroupMembers(String groupId,
			MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/huoQuQunChengYuanLieBiao")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuQunChengYuanLieBiao");
		requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		// Only one group id is sent here, as qunId.
		requestData.addQueryData("qunId", groupId);
		request.send();
	}

	/**
	 * 修改群信息
	 * 
	 * @param groupId
	 * @param groupName
	 * @param groupDescription
	 * @param request
	 */
	public void updateGroupInfo(String groupId, String groupName,
			String groupDescription, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/xiuGaiQunXinXi")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		// Unlike most methods here, no yongHuId is added, so the request carries only the group
		// id, name and description.
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/xiuGaiQunXinXi");

		// The description, name and id are added as given; a null value is passed on to
		// addQueryData unchanged.
		requestData.addQueryData("qunJianJie", groupDescription);
		requestData.addQueryData("qunMingCheng", groupName);
		requestData.addQueryData("qunId", groupId);
		request.send();

	}

	/**
	 * 为群添加群成员
	 * @param groupId
	 * @param userIds
	 * @param request
	 */
	public void addGroupMembers(String groupId, String userIds,
			MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/qunTianJiaDuoGeChengYuan")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		// No current-user id is sent here either; only the member ids and the group id go out.
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/qunTianJiaDuoGeChengYuan");

		requestData.addQueryData("yongHuIds", userIds);
		requestData.addQueryData("qunId", groupId);

		request.send();
	}

	/**
	 * 解散群
	 * 
	 * @param groupId
	 * @param request
	 */
	public void dissolveGroup(String groupId, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/jieSanQun")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/jieSanQun");

		// Dissolving sends the current user's id with the group id.
		requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());
		requestData.addQueryData("qunId", groupId);

		request.send();
	}

	/**
	 * 退出群
	 * 
	 * @param myId
	 * @param groupId
	 * @param request
	 */
	public void leaveGroup(String myId, String groupId, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.setCacheTime(maxSize).setCacheKey("api/tuiChuQun")
				.setDisableCache(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/tuiChuQun");
		// The user id comes from the myId argument rather than from the stored user, so the caller
		// chooses whose membership the request names.
		requestData.addQueryData("yongHuId", myId);
		requestData.addQueryData("qunId", groupId);

		request.send();
	}
}
