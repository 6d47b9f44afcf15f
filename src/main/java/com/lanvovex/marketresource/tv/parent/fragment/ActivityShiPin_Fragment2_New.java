/*
 * Fragment that shows the detail of one video resource. newInstance stores the resource id as an
 * argument and onCreate reads it back. onCreateView inflates the layout, binds the views with
 * ButterKnife, and only then starts the detail request, because the response handler writes into
 * the bound views. The handler fills detailInfo and the views and may set blocked. The two click
 * handlers read that state: playVideo starts the player once the detail has loaded, and
 * openBrowseRecord opens the browse-record screen.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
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

public class ActivityShiPin_Fragment2_New extends BaseFragment {
    RelativeLayout titleImageLayout;
    Button playButton;
    TextView titleView;

    TextView timeView;

    TextView xueduanView;
    TextView nianduanView;
    TextView xuekeView;
    TextView leixingView;
    TextView laiyuanView;
    TextView liulanshuView;
    TextView neirongView;
    ImageView imageView;
    TagGroup tagGroup;
    // set when the server answers with code "-2"; disables the click actions
    boolean blocked;


    /**
     * Resource id read from the param1 argument; it stays null if the fragment was created without
     * arguments.
     */
    private String resId;
    /**
     * Puts the id under the key param1, which onCreate reads back. Keeping it in the arguments
     * lets it survive fragment recreation.
     */
    public static ActivityShiPin_Fragment2_New newInstance(String param1) {
        ActivityShiPin_Fragment2_New fragment = new ActivityShiPin_Fragment2_New();
        Bundle args = new Bundle();
        args.putString("param1", param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resId = getArguments().getString("param1");
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = View.inflate(getActivity_(), R.layout.fragment_resource_shipin, null);
        // Binds against rootView, which was inflated with no parent, so its root layout params are
        // dropped until the framework adds it to the container.
        ButterKnife.inject(this, rootView);
        getData();

        return rootView;
    }

    /**
     * Falls back to the parent fragment's activity when getActivity returns null. It is used both
     * for inflating and for building intents.
     */
    private Activity getActivity_() {
        Activity act=getActivity();
        if( act==null )
            act=getParentFragment().getActivity();
        return act;
    }

    /**
     * Null until the response handler stores the first detail entry.
     */
    ResourceDetailListInfo detailInfo;


    /**
     * Does nothing until the detail has loaded or while blocked. Otherwise it launches the player
     * with the detail's own woDeZiYuanId and title, not with resId.
     */
    public void playVideo(){
        if(detailInfo!=null&&!blocked){
            Intent intent=new Intent(getActivity_(), Activity_ShowVideo.class);
            intent.putExtra("woDeZiYuanId", detailInfo.getWoDeZiYuanId());
            intent.putExtra("biaoti", detailInfo.getBiaoTi());
            startActivity(intent);
        }
    }
    /**
     * Unlike playVideo, this does not wait for the detail data; it passes resId under the key
     * ResId.
     */
    public void openBrowseRecord(){
        if(!blocked)
        startActivity(new Intent(getActivity_(), ActivityBrowseRecord.class)
            .putExtra("ResId", resId));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        responseHandler=null;
    }

    /**
     * Built with this fragment, so every reply to this fragment's request goes to this one handler
     * instance.
     */
    ActivityShiPin_Fragment2_New$ShiPinJsonHttpResponseHandler responseHandler=new ActivityShiPin_Fragment2_New$ShiPinJsonHttpResponseHandler(this, this);

    private void getData(){
        RequestParams params=new RequestParams();
        // getYongHuId is called directly on getUser_2, so a user must already be set on the
        // application object.
        params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        params.put("woDeZiYuanId", resId);
        // Logs the full URL with the encoded query string at verbose level under the tag url.
        Log.v("url", "getMyPaper url = http://203.0.113.10:8080/marketGateway/huoQuWoDeShiPingZiYuanXiangQing?"+params.toString());
        // The GET is asynchronous; its result arrives later in the responseHandler callbacks.
        MyApplication.httpClient.get( "http://203.0.113.10:8080/marketGateway/huoQuWoDeShiPingZiYuanXiangQing", params, responseHandler);

    }


}
