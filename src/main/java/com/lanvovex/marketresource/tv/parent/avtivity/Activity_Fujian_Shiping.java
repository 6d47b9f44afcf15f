/*
 * Plays a video attachment named by intent extras. initData reads the extras, creates the dialog
 * helper and sends the detail request. The response handler then calls playVideo with the resolved
 * url. playVideo shows the loading dialog and sets up the video view on its first call. The
 * prepared listener dismisses the dialog, starts playback and keeps the MediaPlayer so onDestroy
 * can release it, and the error listener only dismisses the dialog.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.view.MVideoView;

import in.srain.cube.util.CLog;

public class Activity_Fujian_Shiping extends BaseActivity {

    private MVideoView videoView;
    private String lessonAttachmentId;
    /**
     * Looked up from the same view id as videoView; it is null until the first playVideo call,
     * which is how that call knows to run the one-time setup.
     */
    private MVideoView playerView;
    Activity_Fujian_Shiping$VideoJsonHttpResponseHandler videoHandler = new Activity_Fujian_Shiping$VideoJsonHttpResponseHandler(this);
    DialogHelper dialogHelper;
    private RelativeLayout videoContainer;
    private MediaController mediaController;
    private String title;
    /**
     * Set by StartOnPreparedListener and released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    @Override
    public void initData() {
        // Extras must be read first, because getData sends the attachment id.
        loadIntentExtras();
        videoView= (MVideoView) findViewById(R.id.videoView);

        videoContainer= (RelativeLayout) findViewById(R.id.video_container);

        // Created before the request, because playVideo shows this dialog when the response
        // arrives.
        dialogHelper=new DialogHelper(this);
        dialogHelper.createMessageDialog("", false);
        getData();
    }

    private void loadIntentExtras() {
        Intent intent=getIntent();
        lessonAttachmentId=intent.getStringExtra("xueXiDanMuLuFuJianId");
        title=intent.getStringExtra("biaoti");
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(android.R.color.transparent);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release keeps a released player from being used again.
        if(mediaPlayer!=null) {
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_fujianshiping);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_item_back:
                finish();
                break;
        }
    }

    private  void getData() {
        RequestParams params = new RequestParams();
        params.put("xueXiDanMuLuFuJianId", lessonAttachmentId);
        // Logs the full request address with its query string.
        CLog.d(activityName, "http://203.0.113.10:8080/marketGateway/huoQuXueXiDanMuLuFuJianXiangQing?" + params.toString());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuXueXiDanMuLuFuJianXiangQing", params, videoHandler);
    }

    public void playVideo(String videoUrl) {
        dialogHelper.showLoadingDialog();
        // On the first call, sets up the view with a black background, a media controller and both
        // listeners.
        if(this.playerView==null){
            this.playerView=(MVideoView)findViewById(R.id.videoView);
            videoContainer.setBackgroundColor(Color.BLACK);
            mediaController=new MediaController(this);
            this.playerView.setMediaController(mediaController);
            this.playerView.requestFocus();
            this.playerView.setOnPreparedListener(new StartOnPreparedListener(this));
            playerView.setOnErrorListener(new DismissOnErrorListener(this));
            this.playerView.bringToFront();
        }else{
            // On later calls, pauses the current playback before the new URI replaces it.
            if(playerView.isPlaying()){
                playerView.pause();
            }
        }
        playerView.setVideoURI(Uri.parse(videoUrl));
    }

    static class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
        final Activity_Fujian_Shiping activity;

        StartOnPreparedListener(final Activity_Fujian_Shiping activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onPrepared(final MediaPlayer mediaPlayer) {
            activity.dialogHelper.dismissDelayed();
            // Playback starts only once the player is prepared, and the player is then kept for
            // release.
            mediaPlayer.start();
            activity.mediaPlayer = mediaPlayer;
        }
    }

    static class DismissOnErrorListener implements MediaPlayer.OnErrorListener {
        final Activity_Fujian_Shiping activity;

        DismissOnErrorListener(final Activity_Fujian_Shiping activity) {
            super();
            this.activity = activity;
        }

        @Override
        public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
            activity.dialogHelper.dismissDelayed();
            // Returning false marks the error as not handled by this listener.
            return false;
        }
    }
}
