/*
 * Sends the resource-sharing requests: sent resources, token fetch and check, sending resources to
 * receivers, parent details, read and unread records, and resource detail. Every method configures
 * the caller's request the same way: a cache time of 3, a cache key, the disable-cache flag, an
 * endpoint, query data and then send. The first five methods use a 5000 timeout, and the last
 * three use Constants.requestTimeout. Requests typed with a raw BaseEntity get back an untyped
 * entity, while fetchToken and fetchParentInfo name the payload type.
 */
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
        mListPageInfo = new ListPageInfo<BaseEntity>(pageSize);
    }

    /**
     * recieveRescId is sent under the woDeZiYuanId key, together with the current user's id.
     */
    public void fetchSentResource(String recieveRescId,MCacheRequest<BaseEntity> request){
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/huoQuFaSongDeZiYuan").setDisableCache(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuFaSongDeZiYuan");

        requestData.addQueryData("woDeZiYuanId",recieveRescId);
        requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());

        request.send();
    }

    /**
     * The resource id, current user, resource type and token all go into one request; resourceType
     * is passed as an Integer and may be null.
     */
    public void verifyToken(String recRescId, Integer resourceType, String token, MCacheRequest<BaseEntity> request){
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/yanZhengToken").setDisableCache(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/yanZhengToken");

        requestData.addQueryData("woDeZiYuanId",recRescId);
        requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        requestData.addQueryData("ziYuanLeiXing", resourceType);
        requestData.addQueryData("token", token);

        request.send();
    }

    /**
     * No query data is added, so the request carries only the URL and the cache and timeout
     * settings.
     */
    public void fetchToken(MCacheRequest<BaseEntity<TokenInfo>> request) {
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/huoQuToken").setDisableCache(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuToken");

        request.send();
    }

    //发送资源
    public void sendResources(String token, String receiverIds, String resourceIds,MCacheRequest<BaseEntity> request) {
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/faSongWoDeZiYuan").setDisableCache(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/faSongWoDeZiYuan");

        // The sender is always the stored current user; receiverIds and resourceIds are each sent
        // as one string, as given.
        requestData.addQueryData("faSongZheId", MyApplication.getInstance().getUser_2().getYongHuId());
        requestData.addQueryData("jieShouZheIds",receiverIds);
        requestData.addQueryData("woDeZiYuanIds",resourceIds);
        requestData.addQueryData("token",token);

        request.send();
    }

    //获取家长资料
    public void fetchParentInfo(String parentId,MCacheRequest<BaseEntity<JiaZhangInfo>> request){
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/jiaZhangZiLiao").setDisableCache(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/jiaZhangZiLiao");

        requestData.addQueryData("jiaZhangId",parentId);
        request.send();
    }

    //我的资源(已读)
    public void fetchReadRecords(String resourceId, MCacheRequest<WoDeZiYuanYiDuJiLuResult> request) {
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/woDeZiYuanYiDuJiLu").setDisableCache(true);

        // Page 1 with 1000 rows per page asks for all records in a single page, as long as there
        // are no more than 1000.
        RequestData requestData = request.getRequestData();
        requestData.addQueryData("woDeZiYuanId",resourceId);
        requestData.addQueryData("dangQianYeMa",1);
        requestData.addQueryData("meiYeShuLiang",1000);

        // The URL is set after the query data; both are only read at send, so the order does not
        // matter.
        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/woDeZiYuanYiDuJiLu");
        // This method uses Constants.requestTimeout instead of the fixed 5000 used above.
        request.setTimeout(Constants.requestTimeout);

        request.send();

    }
    //我的资源(未读)
    public void fetchUnreadRecords(String resourceId, MCacheRequest<WoDeZiYuanYiDuJiLuResult> request){
        // Same as fetchReadRecords, apart from the cache key and endpoint.
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/woDeZiYuanWeiDuJiLu").setDisableCache(true);

        RequestData requestData = request.getRequestData();
        requestData.addQueryData("woDeZiYuanId",resourceId);
        requestData.addQueryData("dangQianYeMa",1);
        requestData.addQueryData("meiYeShuLiang",1000);

        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/woDeZiYuanWeiDuJiLu");
        request.setTimeout(Constants.requestTimeout);

        request.send();
    }

    /**
     * Only the resource id is sent; no user id is added.
     */
    public void fetchResourceDetail(String resourceId, MCacheRequest<ResourceDetailfoJiaoAnResult> request) {
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/huoQuWoDeShiJuanZiYuanXiangQing").setDisableCache(true);

        RequestData requestData = request.getRequestData();

        requestData.addQueryData("woDeZiYuanId",resourceId);

        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuWoDeShiJuanZiYuanXiangQing");

        request.setTimeout(Constants.requestTimeout);

        request.send();
    }
}
