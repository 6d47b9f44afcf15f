package com.lanvovex.marketresource.tv.parent.request;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.FailData;

/**
 * Each call registers the request with the shared manager before running the base behaviour; a
 * failure goes to the shared proxy, which tells the screens.
 */
public class MCacheRequest<T> extends CacheAbleRequest<T> {
    @Override
    public void doSendRequest() {
        // Registers this request with the manager before the base call
        MRequestManager.getInstance().addRequest(this);
        super.doSendRequest();
    }

    @Override
    public void onRequestFail(FailData failData) {
        MRequestProxy.getInstance().onRequestFail(this, failData);
        super.onRequestFail(failData);
    }
}
