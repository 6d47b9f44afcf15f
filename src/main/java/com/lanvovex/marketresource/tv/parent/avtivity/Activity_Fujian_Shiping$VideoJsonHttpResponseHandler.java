/*
 * Handles the attachment-detail response for Activity_Fujian_Shiping and starts playback from it.
 * It logs the raw JSON and does nothing more once the activity is finishing. On code "1" it parses
 * the body and passes the first segment's url to playVideo. If that url is missing, it shows a
 * toast and closes the screen. A failed request only shows a toast.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.entity.FujianShiPinResultInfo;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.util.CLog;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class Activity_Fujian_Shiping$VideoJsonHttpResponseHandler extends JsonHttpResponseHandler {
    /**
     * Held strongly, so the activity stays reachable until the request finishes.
     */
    final Activity_Fujian_Shiping activity;

    Activity_Fujian_Shiping$VideoJsonHttpResponseHandler(final Activity_Fujian_Shiping activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        CLog.d("Activity_Fujian_Shiping", jsonObject.toString());
        // A screen closed before the answer came shows no dialog and plays nothing.
        if (this.activity.isFinishing()) {
            return;
        }
        try {
            // getString throws when the "code" key is absent, and that case only prints a stack
            // trace below.
            if (jsonObject.getString("code").equals("1")) {
                final FujianShiPinResultInfo fujianShiPinResultInfo = JSON.parseObject(jsonObject.toString(), FujianShiPinResultInfo.class);
                // An empty list, or a first entry without a url or a segment, shows a toast and
                // closes the screen.
                if (fujianShiPinResultInfo.getList().isEmpty()
                        || fujianShiPinResultInfo.getList().get(0).getUrl().isEmpty()
                        || fujianShiPinResultInfo.getList().get(0).getUrl().get(0).getSegment().isEmpty()) {
                    SuperToastManager.makeText(this.activity, "获取资源失败", 0).show();
                    this.activity.finish();
                } else {
                    // The url is taken from the first segment of the first url of the first list
                    // entry.
                    final String url = fujianShiPinResultInfo.getList().get(0).getUrl().get(0).getSegment().get(0).getUrl();
                    CLog.d(this.activity.activityName, "视频url-->" + url);
                    this.activity.playVideo(url);
                }
            } else {
                CLog.d("Activity_ShowVideo", "获取失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request is handled by the superclass and reported with a toast.
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable t, final JSONObject jsonObject) {
        super.onFailure(statusCode, headers, t, jsonObject);
        SuperToastManager.makeText(this.activity, "获取资源失败", 0).show();
    }
}
