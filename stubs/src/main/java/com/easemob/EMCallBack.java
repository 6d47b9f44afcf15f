/*
 * Stand-in for com.easemob.EMCallBack of the Easemob chat SDK, which no registry serves: the
 * callback of the asynchronous calls of the replacement client (login, send, logout). Callbacks
 * may arrive on any worker thread.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
