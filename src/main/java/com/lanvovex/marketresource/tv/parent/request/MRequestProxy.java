/*
 * Maps a request failure to a user-facing message and posts it on the app's event bus so screens
 * can show it. MCacheRequest calls onRequestFail with itself and its FailData. That method reads
 * the error type, picks a string resource or the server's own text, and wraps it in an
 * ErrorMessageDataEvent. The same lazily created instance is also handed out as the proxy for
 * every request, and it returns server data unchanged.
 */
package com.lanvovex.marketresource.tv.parent.request;

import android.content.res.Resources;
import android.text.TextUtils;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.event.ErrorMessageDataEvent;
import com.lanvovex.marketresource.tv.parent.event.EventCenter;

import in.srain.cube.request.DefaultRequestProxy;
import in.srain.cube.request.FailData;
import in.srain.cube.request.IRequest;
import in.srain.cube.request.IRequestProxy;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestBase;
import in.srain.cube.request.RequestProxyFactory;

import de.greenrobot.event.EventBus;

/**
 *
 * @Description 全局处理 网络请求结果的代理
 */
public class MRequestProxy extends DefaultRequestProxy implements RequestProxyFactory {
    /**
     * One shared instance serves both the direct failure calls and createProxyForRequest.
     */
    private static MRequestProxy instance = null ;
    public static MRequestProxy getInstance() {
        if (null == instance) {
            instance = new MRequestProxy();
        }
        return instance;
    }


    /**
     * 在这里进行 网络请求出错 的大招呼
     *
     * @param request
     * @param failData
     */
    public void onRequestFail(RequestBase request, FailData failData) {

        String message = null ;

        // The types 0 to 3 each map to a fixed string resource, and 100 takes its text from the
        // failure data. Any other type leaves message null, so nothing is posted.
        int errorType = failData.getErrorType();

        Resources resources = MyApplication.getInstance().getResources();

        switch (errorType) {

            case 0:
                message = resources.getString(R.string.network_error);
                break;

            case 1:
                message = resources.getString(R.string.request_timeout);
                break;

            case 2:
                message = resources.getString(R.string.server_error);
                break;

            case 3:
                message = resources.getString(R.string.data_parse_error);
                break;

            case 100:
                // Type 100 shows the server's own text, read from the failure data as a String.
                message = failData.getData(String.class) ;
                break;

            default:
                break;

        }

        // An empty text is also skipped, so a type-100 failure whose data is an empty string posts
        // no event. For example, type 1 posts the request_timeout string, while type 7 posts
        // nothing.
        if (TextUtils.isEmpty(message))
            return;

        // The event carries the request's own fail data and its tag, so a receiver can tell which
        // request failed.
        ErrorMessageDataEvent event = new ErrorMessageDataEvent( request.getFailData(), request.getRequestData().getTag(), message) ;
        EventBus eventCenter = EventCenter.getInstance();
        // Posted on EventCenter's bus, not on EventBus.getDefault(); listeners must register
        // there.
        eventCenter.post( event);

    }

    /**
     * Returns the server's JSON as is, with no global preprocessing.
     */
    public JsonData processOriginDataFromServer(RequestBase request, JsonData origin) {
        return origin;
    }

    @Override
    public IRequestProxy createProxyForRequest(IRequest request) {
        // Every request shares this single proxy instead of getting one of its own.
        return getInstance() ;
    }
}
