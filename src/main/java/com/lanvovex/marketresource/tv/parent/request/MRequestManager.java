/*
 * Lazily created singleton that MCacheRequest hands each request to before sending; addRequest has
 * an empty body, so registering keeps nothing.
 */
package com.lanvovex.marketresource.tv.parent.request;

import in.srain.cube.request.RequestBase;

/**
 *
 * @Description 使用 网络请求 的管理器
 */
public class MRequestManager {

    private static MRequestManager instance = null ;
    public static MRequestManager getInstance() {
        if (instance==null){
            instance = new MRequestManager();
        }
        return instance;
    }

    public void addRequest(RequestBase request){

    }

}
