/*
 * Requests a video resource's detail from the gateway with the signed-in user's id and the
 * resource id, then streams the first url of the first returned item in an MVideoView with
 * standard media controls. The request is sent from initData and answered asynchronously.
 * videoView, bound in initViews, must already be set when the response reaches playVideo. A result
 * code other than "1" shows the server's message instead of playing.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailResult;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.view.MVideoView;

import in.srain.cube.util.CLog;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * Plays a video resource of mine. It fetches the resource detail by the "woDeZiYuanId" extra and
 * plays its first url; the "biaoti" extra is the title.
 */
public class Activity_ShowVideo extends BaseActivity {

    MVideoView videoView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_show_resource_video);
        videoView = (MVideoView) findViewById(R.id.resource_video_view);
        ((TextView) findViewById(R.id.resource_video_title)).setText(getIntent().getStringExtra("biaoti"));
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        // The user id comes from the application's current user object, as returned by getUser_2.
        params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        params.put("woDeZiYuanId", getIntent().getStringExtra("woDeZiYuanId"));
        // The logged line repeats the request as a full query string.
        CLog.d(activityName, "http://203.0.113.10:8080/marketGateway/huoQuWoDeShiPingZiYuanXiangQing?" + params.toString());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuWoDeShiPingZiYuanXiangQing", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        ResourceDetailResult result = JSON.parseObject(response.toString(), ResourceDetailResult.class);
                        // "1" is the success code; any other code carries a message for the user.
                        if (result.getCode().equals("1")) {
                            // Only the first url of the first item is played; any others are
                            // ignored.
                            playVideo(result.getList().get(0).getUrl().get(0).getUrl());
                        } else {
                            SuperToastManager.makeText(Activity_ShowVideo.this, result.getMessage()).show();
                        }
                    }
                });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    final void playVideo(String videoUrl) {
        // A new MediaController gives play, pause and seek controls over the view on each call.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }
}
