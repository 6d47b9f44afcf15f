package com.lanvovex.marketresource.tv.parent.request;

import in.srain.cube.request.CacheAbleRequest;

/**
 * Each call registers the request with the shared manager before running the base behaviour.
 */
public class MCacheRequest<T> extends CacheAbleRequest<T> {
    @Override
    public void doSendRequest() {
        // Registers this request with the manager before the base call
        MRequestManager.getInstance().addRequest(this);
        super.doSendRequest();
    }
}
