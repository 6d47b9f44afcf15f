/*
 * Fetches one page of the current user's own resources, with an optional keyword filter, through a
 * caller-supplied request.
 */
package com.lanvovex.marketresource.tv.parent.model;

import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;

import java.io.Serializable;

public class PreparationModel extends AbsPagedListDataModel<BaseInfo> implements Serializable {
    public PreparationModel(int pageSize) {
        mListPageInfo = new ListPageInfo<BaseInfo>(pageSize);
    }

    //我的资源
    public void fetchMyResources(Integer pageIndex,String keyword,MCacheRequest<BaseInfo> request){
        long maxSize = 3L;
        request.setCacheTime(maxSize).setCacheKey("api/getMyResc").setDisableCache(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.setRequestUrl("http://203.0.113.10:8080/marketGateway/huoQuWoDeZiYuan");

        requestData.addQueryData("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        // A null keyword leaves out the guanJianZi parameter entirely, while an empty string is
        // still sent as a value.
        if (keyword != null){
            requestData.addQueryData("guanJianZi", keyword);
        }
        // pageIndex is sent as given, with no check for null or range.
        requestData.addQueryData("dangQianYeMa", pageIndex);
        // The server page size is fixed at 10 here, whatever page size the constructor was given.
        requestData.addQueryData("meiYeShuLiang", 10);

        request.send();
    }
}
