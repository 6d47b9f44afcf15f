/*
 * Shows the detail page of one video resource. onCreate reads the resource id from the "param1"
 * argument. onCreateView inflates the layout, binds the views with ButterKnife and sends a GET
 * request; the request's handler later fills those views and sets detail or accessDenied.
 * playVideo opens the player with the loaded resource's id and title, and openBrowser opens the
 * browse-record screen for the resource id. Both do nothing once access was denied, and playVideo
 * also waits until detail has loaded.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ActivityBrowseRecord;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_ShowVideo;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailListInfo;

import me.gujun.android.taggroup.TagGroup;

/**
 * 我的资源 视频
 */
public class MyResource_ShiPin extends BaseFragment{
    RelativeLayout titleImageLayout;
    // 播放按钮
    Button playButton;
    // 资源标题
    TextView titleView;
    // 资源上传时间
    TextView timeView;
    // 资源学段
    TextView stageView;
    // 资源年级
    TextView gradeView;
    // 资源学科
    TextView subjectView;
    // 资源类型
    TextView typeView;
    // 资源来源
    TextView sourceView;
    // 资源被浏览量
    TextView viewCountView;
    // 资源内容
    TextView contentView;
    // 标签
    TagGroup tagGroup;
    /**
     * Receives the resource picture; the handler loads it with the same placeholder and error
     * image.
     */
    ImageView imageView;
    private View rootView;
    /**
     * Set by the response handler when the code is "-2"; it blocks both click actions.
     */
    boolean accessDenied;
    private String resourceId;
    /**
     * Null until a successful response with a non-empty list arrives; playVideo checks it before
     * starting the player.
     */
    ResourceDetailListInfo detail;
    /**
     * Created in onCreateView and handed to the HTTP client by getData.
     */
    MyResource_ShiPin$ShiPinJsonHttpResponseHandler responseHandler;

    /**
     * 播放视频
     */
    public void playVideo() {
        if(detail != null && !accessDenied) {
            Intent showVideoIntent = new Intent(getActivity(), Activity_ShowVideo.class);
            showVideoIntent.putExtra("woDeZiYuanId", detail.getWoDeZiYuanId());
            showVideoIntent.putExtra("biaoti", detail.getBiaoTi());
            startActivity(showVideoIntent);
        }
    }

    /**
     * 打开资源浏览记录
     */
    public void openBrowser() {
        if(!accessDenied) {
            startActivity(new Intent(getActivity(), ActivityBrowseRecord.class).putExtra("ResId", resourceId));
        }
    }

    public MyResource_ShiPin() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // resourceId stays null when no arguments were supplied.
            resourceId = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then binds fields from this root, so injection
        // must come before the handler and the request, which write into those fields.
        rootView = View.inflate(getActivity(), R.layout.fragment_resource_shipin, null);
        ButterKnife.inject(this, rootView);
        // The handler must exist before getData runs, because getData passes it to the client.
        responseHandler = new MyResource_ShiPin$ShiPinJsonHttpResponseHandler(this);
        getData();
        return rootView;
    }

    /**
     * 请求视频资源详情
     */
    private void getData() {
        RequestParams params = new RequestParams();
        // The request sends the current user's id and the resource id as query parameters.
        params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        params.put("woDeZiYuanId", resourceId);
        // Logs the request address with its encoded parameters at verbose level.
        Log.v("url", "getMyPaper url = http://203.0.113.10:8080/marketGateway/huoQuWoDeShiPingZiYuanXiangQing?" + params.toString());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuWoDeShiPingZiYuanXiangQing", params, responseHandler);
    }
}
