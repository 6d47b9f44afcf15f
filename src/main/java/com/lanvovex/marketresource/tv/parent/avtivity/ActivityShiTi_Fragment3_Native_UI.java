/*
 * Shows the detail of one resource whose id arrives in the "param1" argument. onCreateView
 * inflates the layout, sends an HTTP GET with the application's user id and the resource id
 * through the shared client, and then looks up the views.
 * HuoQuWoDeShiTiZiYuanXiangQingJsonHttpResponseHandler parses the JSON reply with fastjson and
 * binds the first entry when the code is "1", or shows a toast on failure.
 * DownloadProgressListener reports progress and results through handler, which drives the loading
 * dialog, and opens the file at filePath when no listed error code comes back.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnInfo;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnResult;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.IntentHelper;
import com.lanvovex.marketresource.tv.parent.util.ListUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.TextUtil;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.lanvovex.marketresource.tv.parent.util.download.DownLoadListener;
import com.lanvovex.marketresource.tv.parent.util.download.DownloadTask;
import com.squareup.picasso.Picasso;

import in.srain.cube.util.CLog;

import java.io.File;
import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class ActivityShiTi_Fragment3_Native_UI extends BaseFragment implements View.OnClickListener {
  /**
   * Set from "param1" in onCreate; sent as woDeZiYuanId and passed on to the browse record.
   */
  private String resId;
  RelativeLayout contentLayout;
  TextView browseRecordView;
  /**
   * Defaults to false; while true, onClick ignores taps on the browse-record view.
   */
  boolean browseDisabled;
  /**
   * Holds the same view as rootView2: initViews reads this one and onCreateView returns the other.
   */
  View rootView ;
  TextView titleView;
  TextView createTimeView;
  TextView stageView;
  TextView subjectView;
  TextView gradeView;
  TextView typeView;
  TextView sourceView;
  TextView viewCountView;
  TextView descriptionView;
  ImageView coverImage;

  TagGroup tagGroup;
  GridView gridView;
  TextView contentView;
  DialogHelper dialogHelper;
  private View rootView2;
  Button actionButton;
  /**
   * Already absolute, because bindDetail stores it that way; null until a detail is bound.
   */
  String imageUrl;

  /**
   * Built with the fragment during field setup, so each fragment has one response handler that
   * keeps a reference to it.
   */
  HuoQuWoDeShiTiZiYuanXiangQingJsonHttpResponseHandler responseHandler=new HuoQuWoDeShiTiZiYuanXiangQingJsonHttpResponseHandler(this);

  public ActivityShiTi_Fragment3_Native_UI() {
  }

  public static ActivityShiTi_Fragment3_Native_UI newInstance(final String resId) {
    final ActivityShiTi_Fragment3_Native_UI fragment = new ActivityShiTi_Fragment3_Native_UI();
    final Bundle args = new Bundle();
    // Same key that onCreate reads back.
    args.putString("param1",resId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      resId   = getArguments().getString("param1");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Both view fields point at one inflated view.
    rootView = rootView2 = View.inflate(getHostActivity() , R.layout.fragment_shiti_next_respons,null);
    // The GET from loadData is asynchronous, so the views that initViews sets just after are in
    // place when the answer is bound.
    loadData();
    initViews();
    return rootView2;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clearing handler stops DownloadProgressListener from posting, since its callbacks check for
    // null first.
    handler.removeCallbacksAndMessages(null);
    handler = null;
    dialogHelper = null;
  }

  final Activity getHostActivity() {
    Activity activity = getActivity();
    // Falls back to the parent fragment's activity, so a parent fragment must exist in that case.
    if (activity == null) {
      activity = getParentFragment().getActivity();
    }
    return activity;
  }


  // 0 shows the loading dialog, 1 updates its progress, 2 dismisses it
  Handler handler = new Handler(Looper.myLooper()) {
    // Every case uses dialogHelper, which loadData creates and onDestroy clears after the queue is
    // emptied.
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what == 0){
        dialogHelper.showLoadingDialog();
      }else if(msg.what == 2){
        dialogHelper.dismissLoadingDialog();
        // Progress goes back to zero so the next showing starts empty.
        dialogHelper.setProgress(0);
      }else if(msg.what == 1){
        dialogHelper.setProgress(msg.arg1);
      }
    }
  };
  private void initViews() {
    contentLayout = (RelativeLayout) rootView.findViewById(R.id.contentLayout);
    actionButton = (Button) rootView.findViewById(R.id.lessonInfoActionButton);
    // Hidden here, and nothing in this class shows it again.
    actionButton.setVisibility(View.GONE);
    browseRecordView = (TextView) rootView.findViewById(R.id.browseRecordView);
    browseRecordView.setOnClickListener(this);
    titleView = (TextView) rootView.findViewById(R.id.lessonInfoTitle);
    createTimeView = (TextView) rootView.findViewById(R.id.lessonInfoCreateTimeView);
    stageView = (TextView) rootView.findViewById(R.id.lessonInfoStage);
    subjectView = (TextView) rootView.findViewById(R.id.lessonInfoSubject);
    gradeView = (TextView) rootView.findViewById(R.id.lessonInfoGrade);
    typeView = (TextView) rootView.findViewById(R.id.lessonInfoType);
    // On this screen the view under lessonInfoLevel shows the source.
    sourceView = (TextView)rootView.findViewById(R.id.lessonInfoLevel);
    viewCountView = (TextView) rootView.findViewById(R.id.lessonInfoViewCount);
    descriptionView = (TextView) rootView.findViewById(R.id.lessonInfoDescription);
    coverImage = (ImageView) rootView.findViewById(R.id.lessonInfoImage);
    coverImage.setOnClickListener(this);
    tagGroup = (TagGroup) rootView.findViewById(R.id.lessonInfoTagGroup);
    gridView = (GridView) rootView.findViewById(R.id.lessonInfoResourceList);
    // Holds the HTML content that bindDetail renders when it is not empty.
    contentView = (TextView) rootView.findViewById(R.id.shiTiContentView);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.lessonInfoImage:
        // Opens the image viewer with a one-item list at index 0; here imageUrl is already
        // absolute.
        Intent intent = new Intent();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(imageUrl);
        intent.putStringArrayListExtra("ImageUrl", arrayList);
        intent.putExtra("CurrentPosition", 0);
        intent.setClass(getHostActivity(), Activity_ImageReview.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getHostActivity().startActivity(intent);
        break;
      case R.id.browseRecordView:
        if(!browseDisabled)
          startActivity(new Intent(getHostActivity(), ActivityBrowseRecord.class).putExtra("ResId",resId));
        break;
      default:break;
    }
  }
  private void loadData() {

    // Created before the request is sent so that handler messages have a dialog to act on.
    dialogHelper = new DialogHelper(getHostActivity());
    dialogHelper.createProgressDialog(false);
    RequestParams requestParams=new RequestParams();
    // yongHuId comes from the user object the application holds, so that object must be set when
    // this runs.
    requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
    requestParams.put("woDeZiYuanId",resId);
    // Logs the full query; RequestParams prints as a key=value query string.
    CLog.d(fragmentName, "http://203.0.113.10:8080/marketGateway/huoQuWoDeShiTiZiYuanXiangQing"+"?"+requestParams.toString());
    // The answer is delivered to responseHandler.
    MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuWoDeShiTiZiYuanXiangQing", requestParams, responseHandler);

  }



  private void bindDetail(final ResourceDetailfoJiaoAnInfo info) {
    // Stored in absolute form, so the image viewer gets a full URL.
    imageUrl = URLHelper.toAbsoluteUrl(info.getZiYuanTuPian());
    Picasso.with(MyApplication.getInstance()).load(URLHelper.toAbsoluteUrl(info.getZiYuanTuPian())).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(coverImage);

    // Empty or missing content leaves the view with its layout text.
    if (!TextUtil.isEmpty(info.getShiTiNeiRong())){
      contentView.setText(Html.fromHtml(info.getShiTiNeiRong()));
    }
    titleView.setText(info.getBiaoTi());
    createTimeView.setText(info.getChuangJianShiJian());
    stageView.setText(Dictionary.getStageName(info.getXueDuan()) + "");
    gradeView.setText(Dictionary.getGradeName(info.getNianJi()) + "");
    subjectView.setText(Dictionary.getSubjectName(info.getXueKe()) + "");
    // Unlike the fixed label on the other detail screen, the type here is looked up from leiXing.
    typeView.setText(Dictionary.getResourceTypeNameOrUnknown(info.getLeiXing()) + "");
    sourceView.setText("来源 : " + info.getZiYuanLaiYuan());
    // For example, 3 readers and 10 recipients give "阅读:3/10".
    viewCountView.setText("阅读:"+info.getLiuLanRenShu()+"/"+info.getFaSongRenShu());

    // The description is HTML; a null one clears the view instead of keeping old text.
    if(info.getMiaoShu()!=null)
      descriptionView.setText(Html.fromHtml(info.getMiaoShu()));
    else
      descriptionView.setText("");

    // Copies each tag name into an array for TagGroup; an empty list gives no tags.
    String [] biaoqiang  = new String[info.getSuoShuBiaoQianList().size()];
    for (int i=0;i<info.getSuoShuBiaoQianList().size();i++){
      biaoqiang[i]=info.getSuoShuBiaoQianList().get(i).getBiaoQianMingCheng();
    }
    tagGroup.setTags(biaoqiang);
  }

  /**
   * Hands the file to IntentHelper with the host activity as context.
   */
  final void openFile(String path) {
    IntentHelper.openFile(getHostActivity(), new File(path));
  }
  /**
   * Path that DownloadProgressListener opens once a download ends without one of the three error
   * codes.
   */
  String filePath;
  /**
   * Inner class, so it can reach its fragment's handler, filePath and openFile.
   */
  class DownloadProgressListener implements DownLoadListener {

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadFinished(boolean cancel, int errorCode) {
      // A null handler means onDestroy has run, so the finished download is neither reported nor
      // opened.
      if (handler != null) {
        // Message 2 dismisses the dialog and resets its progress before any toast or file opening.
        handler.sendEmptyMessage(2);
        if (errorCode == DownloadTask.RESULT_DOWNLOAD_ERROR) {
          SuperToastManager.makeText(getHostActivity(), "下载失败", Toast.LENGTH_LONG).show();
        }
        else if (errorCode == DownloadTask.RESULT_URL_ERROR) {
          SuperToastManager.makeText(getHostActivity(), "下载链接错误", Toast.LENGTH_LONG).show();
        }
        else if (errorCode == DownloadTask.RESULT_NO_ENOUGH_SPACE) {
          SuperToastManager.makeText(getHostActivity(), "存储空间不足", Toast.LENGTH_LONG).show();
        }
        else {
          // Any other error code opens the file at filePath.
          openFile(filePath);
        }
      }
    }

    @Override
    public void onDownloadProgress(int progress) {
      CLog.d(fragmentName, "下载进度" + progress);
      // The progress value travels in arg1, which the handler passes to setProgress. The field is
      // read once: this runs on the download thread while onDestroy may null it.
      Handler current = handler;
      if (current != null) current.sendMessage(current.obtainMessage(1,progress,0));
    }
  }

  /**
   * Static, so it reaches the fragment only through this field.
   */
  static final class HuoQuWoDeShiTiZiYuanXiangQingJsonHttpResponseHandler extends JsonHttpResponseHandler{
    final ActivityShiTi_Fragment3_Native_UI fragment;

    HuoQuWoDeShiTiZiYuanXiangQingJsonHttpResponseHandler(ActivityShiTi_Fragment3_Native_UI fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
      super.onSuccess(statusCode,headers,response);
      CLog.d(fragment.fragmentName, response.toString());
      // Parses the reply's text into the same result type the other detail screen uses; a code
      // other than "1" or an empty list leaves the views unchanged.
      final ResourceDetailfoJiaoAnResult result= JSON.parseObject(response.toString(), ResourceDetailfoJiaoAnResult.class);
      if (result.getCode().equals("1")){
        if (ListUtil.isListEmpty(result.getList())==false)
          fragment.bindDetail(result.getList().get(0));
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
      // The base class handles the failure; the user is told the detail did not load.
      super.onFailure(statusCode, headers, throwable, errorResponse);
      // Shown with the application context, so it needs no attached activity.
      Toast.makeText(MyApplication.getInstance(), "获取资源失败", Toast.LENGTH_SHORT).show();
    }
  }
}
