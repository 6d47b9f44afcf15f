package com.lanvovex.marketresource.tv.parent.model;

import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseEntity;
import com.lanvovex.marketresource.tv.parent.entity.JiaZhangInfo;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnResult;
import com.lanvovex.marketresource.tv.parent.entity.TokenInfo;
import com.lanvovex.marketresource.tv.parent.entity.WoDeZiYuanYiDuJiLuResult;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;

import java.io.Serializable;

public class PreparationModel2 extends AbsPagedListDataModel<BaseEntity> implements Serializable {
    public PreparationModel2(int pageSize) {
        a = new ListPageInfo<BaseEntity>(pageSize);
    }

    public void fetchSentResource(String recieveRescId,MCacheRequest<BaseEntity> request){
        long maxSize = 3L;
        request.a(maxSize).b("api/huoQuFaSongDeZiYuan").a(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.a("http://203.0.113.10:8080/marketGateway/huoQuFaSongDeZiYuan");

        requestData.a("woDeZiYuanId",recieveRescId);
        requestData.a("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());

        request.f();
    }

    public void verifyToken(String recRescId, Integer resourceType, String token, MCacheRequest<BaseEntity> request){
        long maxSize = 3L;
        request.a(maxSize).b("api/yanZhengToken").a(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.a("http://203.0.113.10:8080/marketGateway/yanZhengToken");

        requestData.a("woDeZiYuanId",recRescId);
        requestData.a("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        requestData.a("ziYuanLeiXing", resourceType);
        requestData.a("token", token);

        request.f();
    }

    public void fetchToken(MCacheRequest<BaseEntity<TokenInfo>> request) {
        long maxSize = 3L;
        request.a(maxSize).b("api/huoQuToken").a(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.a("http://203.0.113.10:8080/marketGateway/huoQuToken");

        request.f();
    }

    //发送资源
    public void sendResources(String token, String receiverIds, String resourceIds,MCacheRequest<BaseEntity> request) {
        long maxSize = 3L;
        request.a(maxSize).b("api/faSongWoDeZiYuan").a(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.a("http://203.0.113.10:8080/marketGateway/faSongWoDeZiYuan");

        requestData.a("faSongZheId", MyApplication.getInstance().getUser_2().getYongHuId());
        requestData.a("jieShouZheIds",receiverIds);
        requestData.a("woDeZiYuanIds",resourceIds);
        requestData.a("token",token);

        request.f();
    }

    //获取家长资料
    public void fetchParentInfo(String parentId,MCacheRequest<BaseEntity<JiaZhangInfo>> request){
        long maxSize = 3L;
        request.a(maxSize).b("api/jiaZhangZiLiao").a(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.a("http://203.0.113.10:8080/marketGateway/jiaZhangZiLiao");

        requestData.a("jiaZhangId",parentId);
        request.f();
    }

    //我的资源(已读)
    public void fetchReadRecords(String resourceId, MCacheRequest<WoDeZiYuanYiDuJiLuResult> request) {
        long maxSize = 3L;
        request.a(maxSize).b("api/woDeZiYuanYiDuJiLu").a(true);

        RequestData requestData = request.getRequestData();
        requestData.a("woDeZiYuanId",resourceId);
        requestData.a("dangQianYeMa",1);
        requestData.a("meiYeShuLiang",1000);

        requestData.a("http://203.0.113.10:8080/marketGateway/woDeZiYuanYiDuJiLu");
        request.setTimeout(Constants.maxSize);

        request.f();

    }
    //我的资源(未读)
    public void fetchUnreadRecords(String resourceId, MCacheRequest<WoDeZiYuanYiDuJiLuResult> request){
        long maxSize = 3L;
        request.a(maxSize).b("api/woDeZiYuanWeiDuJiLu").a(true);

        RequestData requestData = request.getRequestData();
        requestData.a("woDeZiYuanId",resourceId);
        requestData.a("dangQianYeMa",1);
        requestData.a("meiYeShuLiang",1000);

        requestData.a("http://203.0.113.10:8080/marketGateway/woDeZiYuanWeiDuJiLu");
        request.setTimeout(Constants.maxSize);

        request.f();
    }

    public void fetchResourceDetail(String resourceId, MCacheRequest<ResourceDetailfoJiaoAnResult> request) {
        long maxSize = 3L;
        request.a(maxSize).b("api/huoQuWoDeShiJuanZiYuanXiangQing").a(true);

        RequestData requestData = request.getRequestData();

        requestData.a("woDeZiYuanId",resourceId);

        requestData.a("http://203.0.113.10:8080/marketGateway/huoQuWoDeShiJuanZiYuanXiangQing");

        request.setTimeout(Constants.maxSize);

        request.f();
    }
}
