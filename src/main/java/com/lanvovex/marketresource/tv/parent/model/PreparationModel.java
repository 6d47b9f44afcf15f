package com.lanvovex.marketresource.tv.parent.model;

import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;

import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;

import java.io.Serializable;

public class PreparationModel extends AbsPagedListDataModel<BaseInfo> implements Serializable {
    public PreparationModel(int pageSize) {
        a = new ListPageInfo<BaseInfo>(pageSize);
    }

    //我的资源
    public void fetchMyResources(Integer pageIndex,String keyword,MCacheRequest<BaseInfo> request){
        long maxSize = 3L;
        request.a(maxSize).b("api/getMyResc").a(true);
        request.setTimeout(5000);

        RequestData requestData = request.getRequestData();

        requestData.a("http://203.0.113.10:8080/marketGateway/huoQuWoDeZiYuan");

        requestData.a("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        if (keyword != null){
            requestData.a("guanJianZi", keyword);
        }
        requestData.a("dangQianYeMa", pageIndex);
        requestData.a("meiYeShuLiang", 10);

        request.f();
    }
}
