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
		a = new ListPageInfo<BaseInfo>(pageSize);
	}

	/**
	 * 获取好友列表
	 * 
	 * @param request
	 */
	public void fetchFriendList(MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.a(maxSize).b("api/huoQuHaoYouLieBiao")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/huoQuHaoYouLieBiao");
		requestData.a("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		request.f();
	}

	/**
	 * 同意好友请求
	 * 
	 * @param friendId
	 * @param request
	 */
	public void acceptFriendRequest(String friendId, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.a(maxSize).b("api/jieShouWeiHaoYou")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/jieShouWeiHaoYou");
		requestData.a("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());
		requestData.a("beiYongHuId", friendId);
		request.f();
	}

	/**
	 * 删除好友
	 * 
	 * @param friendId
	 * @param request
	 */
	public void deleteFriend(String friendId, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.a(maxSize).b("api/shanChuHaoYou")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/shanChuHaoYou");
		requestData.a("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());
		requestData.a("beiYongHuId", friendId);
		request.f();
	}

	/**
	 * 获取群列表
	 * 
	 * @param request
	 */
	public void fetchGroupList(MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.a(maxSize).b("api/huoQuQunLieBiao")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/huoQuQunLieBiao");
		requestData.a("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		request.f();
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
		request.a(maxSize).b("api/huoQuYiZuYongHuXinXi")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/huoQuYiZuYongHuXinXi");
		requestData.a("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		requestData.a("yongHuIds", userIds);
		request.f();
	}

	/**
	 * 获取一组群的信息
	 * @param groupIds
	 * @param request
	 */
	public void fetchGroupInfos(String groupIds, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.a(maxSize).b("api/huoQuYiZuQunXinXi")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/huoQuYiZuQunXinXi");
		requestData.a("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());
		requestData.a("qunIds", groupIds);
		request.f();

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
		request.a(maxSize).b("api/huoQuQunChengYuanLieBiao")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/huoQuQunChengYuanLieBiao");
		requestData.a("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		requestData.a("qunId", groupId);
		request.f();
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
		request.a(maxSize).b("api/xiuGaiQunXinXi")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/xiuGaiQunXinXi");

		requestData.a("qunJianJie", groupDescription);
		requestData.a("qunMingCheng", groupName);
		requestData.a("qunId", groupId);
		request.f();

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
		request.a(maxSize).b("api/qunTianJiaDuoGeChengYuan")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/qunTianJiaDuoGeChengYuan");

		requestData.a("yongHuIds", userIds);
		requestData.a("qunId", groupId);

		request.f();
	}

	/**
	 * 解散群
	 * 
	 * @param groupId
	 * @param request
	 */
	public void dissolveGroup(String groupId, MCacheRequest<BaseInfo> request) {
		long maxSize = 3L;
		request.a(maxSize).b("api/jieSanQun")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/jieSanQun");

		requestData.a("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());
		requestData.a("qunId", groupId);

		request.f();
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
		request.a(maxSize).b("api/tuiChuQun")
				.a(true);
		request.setTimeout(5000);

		RequestData requestData = request.getRequestData();
		requestData.a("http://203.0.113.10:8080/marketGateway/tuiChuQun");
		requestData.a("yongHuId", myId);
		requestData.a("qunId", groupId);

		request.f();
	}
}
