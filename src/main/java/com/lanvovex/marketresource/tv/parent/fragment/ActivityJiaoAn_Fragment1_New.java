/*
 * Shows the details of one resource, whose id arrives in the fragment arguments, and lets the user
 * open its file or open ActivityBrowseRecord for it. onCreateView binds the views, builds the
 * progress dialog and the response handler, then requests the details. The handler's onSuccess
 * fills the views and stores detailInfo, or sets accessDenied on code "-2". openJiaoAn sends image
 * URLs to an image viewer and otherwise opens a local copy under Constants.markerDir or downloads
 * one on a new thread, with progress reaching the dialog through uiHandler messages. onDestroy
 * detaches the response handler, cancels downloads and nulls uiHandler.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ActivityBrowseRecord;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_ImageReview;
import com.lanvovex.marketresource.tv.parent.avtivity.MyResourceDetails_New;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnInfo;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnResult;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.FileUtil;
import com.lanvovex.marketresource.tv.parent.util.IntentHelper;
import com.lanvovex.marketresource.tv.parent.util.ListUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.squareup.picasso.Picasso;

import in.srain.cube.update.DownLoadListener;
import in.srain.cube.update.DownloadTask;
import in.srain.cube.util.CLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class ActivityJiaoAn_Fragment1_New extends BaseFragment {

    RelativeLayout titleLayout;

    Button jiaoAnButton;

    TextView titleText;

    TextView timeText;

    TextView stageText;

    TextView gradeText;

    TextView subjectText;

    TextView typeText;

    TextView sourceText;

    TextView viewCountText;

    TextView contentText;

    ImageView coverImage;

    TagGroup tagGroup;

    /**
     * Set only when the detail request answers with code "-2"; once it is true, openJiaoAn and
     * openBrowser do nothing.
     */
    boolean accessDenied;

    /**
     * Holds a back-reference to this fragment that onDestroy clears, so a late detail response is
     * ignored.
     */
    JiaoAnJsonHttpResponseHandler responseHandler;

    /**
     * Stays null until a successful response with a non-empty list arrives; openJiaoAn returns
     * early while it is null.
     */
    ResourceDetailfoJiaoAnInfo detailInfo;

    DialogHelper loadingDialog;
    /**
     * Written by openOrDownload before a download starts, and read by onDone to open the finished
     * file.
     */
    String localFilePath;

    public void openJiaoAn() {
        if (detailInfo == null || accessDenied) {
            return;
        }
        // Image URLs open in Activity_ImageReview as a one-item list starting at position 0, with
        // FLAG_ACTIVITY_NEW_TASK set on the intent.
        if (FileUtil.isImagePath(detailInfo.getUrl())) {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(detailInfo.getUrl());
            Intent intent = new Intent();
            intent.putStringArrayListExtra("ImageUrl", urls);
            intent.putExtra("CurrentPosition", 0);
            intent.setClass(getActivity_(), Activity_ImageReview.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity_().startActivity(intent);
        } else {
            // Other files go through openOrDownload under the name title + "." + extension; for
            // example, "Lesson" and "doc" give "Lesson.doc".
            openOrDownload(detailInfo.getUrl(),detailInfo.getBiaoTi() + "." + detailInfo.getTuoZhanMing());
        }
    }

    public void openBrowser() {
        if (accessDenied) {
            return;
        }
        // resId goes in the "ResId" extra; it is null if the fragment was created without
        // arguments.
        startActivity(new Intent(getActivity_(), ActivityBrowseRecord.class).putExtra("ResId", resId));
    }

    /**
     * Message what 0 shows the loading dialog, 1 sets the progress to arg1, and 2 dismisses the
     * dialog and resets the progress to 0. The handler is bound to the looper of the thread that
     * constructs the fragment.
     */
    Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loadingDialog.showLoadingDialog();
            } else if (msg.what == 2) {
                loadingDialog.dismissLoadingDialog();
                loadingDialog.setProgress(0);
            } else if (msg.what == 1) {
                loadingDialog.setProgress(msg.arg1);
            }
        }
    };

    /**
     * Falls back to the parent fragment's activity when getActivity returns null for this
     * fragment.
     */
    final Activity getActivity_() {
        Activity activity = getActivity();
        if (activity == null) {
            activity = getParentFragment().getActivity();
        }
        return activity;
    }

    /**
     * Keeps every started DownloadTask so that onDestroy can cancel them.
     */
    private List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();

    private static final String ARG_PARAM1 = "param1";
    private View contentView;
    private String resId;

    /**
     * param1 is the resource id; onCreate copies it into resId.
     */
    public static ActivityJiaoAn_Fragment1_New newInstance(String param1) {
        ActivityJiaoAn_Fragment1_New fragment = new ActivityJiaoAn_Fragment1_New();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife fills the view fields and click handlers from this tree before getData runs,
        // so the fields are bound before any response can reach them.
        contentView = View.inflate(getActivity_(), R.layout.fragment_jiaoan, null);
        ButterKnife.inject(this, contentView);
        loadingDialog = new DialogHelper(getActivity_());
        loadingDialog.createProgressDialog(false);
        // The handler must exist before getData runs, because getData passes it to the HTTP
        // request.
        responseHandler = new JiaoAnJsonHttpResponseHandler(this);
        getData();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel the downloads, then drop queued messages and null the handler. The listener
        // callbacks check for null, so late progress or completion no longer reaches the dialog;
        // a detail answer still on its way finds no fragment and is dropped.
        if (responseHandler != null) {
            responseHandler.hostFragment = null;
        }
        for (DownloadTask task : downloadTasks) {
            task.cancel();
        }
        downloadTasks.clear();
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }

    /**
     * Asks the gateway for this resource's details, sending the current user id and resId as query
     * parameters; the answer goes to responseHandler.
     */
    private void getData() {

        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        params.put("woDeZiYuanId", resId);
        CLog.d(fragmentName, "http://203.0.113.10:8080/marketGateway/huoQuWoDeJiaoAnZiYuanXiangQing"
                + "?" + params.toString());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuWoDeJiaoAnZiYuanXiangQing",
                params, responseHandler);
    }

    /**
     * The path is checked before any file access: a name that resolves outside
     * Constants.markerDir, such as one containing "../", shows an error toast and stops.
     */
    private void openOrDownload(String url,String fileName) {
        localFilePath = Constants.markerDir + "/" +
                fileName;
        if (!isInsideDir(Constants.markerDir, localFilePath)) {
            SuperToastManager.makeText(getActivity_(), "下载链接错误",
                    1).show();
            return;
        }
        // An existing file with the same name is opened as it is, with no new download.
        if (new File(localFilePath).exists()) {
            openFile(localFilePath);
        } else {
            // The dialog is shown before the download thread starts, so the progress messages find
            // it open.
            uiHandler.sendEmptyMessage(0);//显示下载进度框
            downloadFile(url,fileName);
        }
    }

    final void openFile(String path) {
        IntentHelper.openFile(getActivity_(), new File(path));
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links, and base gets a
     * trailing separator so that "/data/m2/x" is not accepted for dir "/data/m". For example,
     * "/data/m/../x.doc" becomes "/data/x.doc" and fails the prefix test. Any IOException counts
     * as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir + "/").getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs a DownloadTask on its own thread, writing to markerDir/fileName; the listener reports
     * back through uiHandler.
     */
    private void downloadFile(String url,String fileName) {
        String filePath =
                Constants.markerDir + "/" +
                        fileName;
        DownloadTask task = new DownloadTask(new DownLoadListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onDone(boolean cancel, int errorCode) {
                // Message 2 closes the dialog first; each of the three known error codes shows its
                // own toast, and any other code opens the file.
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(2);
                    if (errorCode == DownloadTask.RESULT_DOWNLOAD_ERROR) {// 下载文件失败
                        SuperToastManager.makeText(getActivity_(), "下载失败",
                                1).show();
                    } else if (errorCode == DownloadTask.RESULT_URL_ERROR) {// 下载链接错误
                        SuperToastManager.makeText(getActivity_(), "下载链接错误",
                                1).show();
                    } else if (errorCode == DownloadTask.RESULT_NO_ENOUGH_SPACE) {// 存储空间不足
                        SuperToastManager.makeText(getActivity_(), "存储空间不足",
                                1).show();
                    } else {
                        openFile(localFilePath);
                    }
                }
            }

            @Override
            public void onPercentUpdate(int progress) {
                CLog.d(fragmentName, "下载进度" + progress);
                // Read once: this runs on the download thread while onDestroy may null the field.
                Handler handler = uiHandler;
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(1, progress, 0));
                }
            }
        }, url, filePath);
        // The task is registered before its thread starts, so onDestroy can cancel it even if it
        // has only just begun.
        downloadTasks.add(task);
        new Thread(task).start();
    }

    /**
     * Keeps its own hostFragment reference instead of using the enclosing instance, so onDestroy
     * can cut it off by nulling the field.
     */
    final class JiaoAnJsonHttpResponseHandler extends JsonHttpResponseHandler {

        private ActivityJiaoAn_Fragment1_New hostFragment;

        public JiaoAnJsonHttpResponseHandler(ActivityJiaoAn_Fragment1_New host) {
            this.hostFragment = host;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            if (hostFragment != null) {
                // The response is parsed with fastjson into ResourceDetailfoJiaoAnResult; code "1"
                // means success.
                ResourceDetailfoJiaoAnResult result = JSON.parseObject(response.toString(), ResourceDetailfoJiaoAnResult.class);
                if (result.getCode().equals("1")) {
                    // An empty list shows nothing.
                    if (ListUtil.isListEmpty(result.getList())) {
                        return;
                    }
                    // Only the first entry of the list is used.
                    hostFragment.detailInfo = result.getList().get(0);
                    Picasso.with(hostFragment.getActivity_().getApplicationContext())
                            .load(URLHelper.getFullUrl(hostFragment.detailInfo.getZiYuanTuPian()))
                            .error(R.drawable.bg_fail)
                            .placeholder(R.drawable.bg_fail)
                            .into(hostFragment.coverImage);
                    hostFragment.titleText.setText(hostFragment.detailInfo.getBiaoTi());
                    hostFragment.timeText.setText(hostFragment.detailInfo.getChuangJianShiJian());
                    // The "" + prefix turns each lookup result into a String for setText.
                    hostFragment.stageText.setText(""
                            + Dictionary.getStageName(hostFragment.detailInfo.getXueDuan()));
                    hostFragment.gradeText.setText(""
                            + Dictionary.getGradeName(hostFragment.detailInfo.getNianJi()));
                    hostFragment.subjectText.setText(""
                            + Dictionary.getSubjectName(hostFragment.detailInfo.getXueKe()));
                    hostFragment.typeText.setText(""
                            + Dictionary.getResourceTypeNameOrUnknown(hostFragment.detailInfo.getLeiXing()));
                    hostFragment.sourceText.setText("来源 : " +
                            hostFragment.detailInfo.getZiYuanLaiYuan());
                    // Shows the two counts joined by a slash; for example, 12 and 30 read
                    // 阅读：12/30.
                    hostFragment.viewCountText.setText("阅读：" +
                            hostFragment.detailInfo.getLiuLanRenShu() + "/" +
                            hostFragment.detailInfo.getFaSongRenShu());
                    hostFragment.contentText.setText(hostFragment.detailInfo.getMiaoShu());
                    // The tag names are copied in list order into the array that setTags takes.
                    String[] tags = new String[hostFragment.detailInfo.getSuoShuBiaoQianList().size()];
                    for (int i = 0; i < hostFragment.detailInfo.getSuoShuBiaoQianList().size(); i++) {
                        tags[i] = hostFragment.detailInfo.getSuoShuBiaoQianList().get(i).getBiaoQianMingCheng();
                    }
                    hostFragment.tagGroup.setTags(tags);
                } else {
                    // "-2" marks access as denied and passes that to a MyResourceDetails_New host
                    // as isReadOnly. Every code other than "1" shows the server's message.
                    if (result.getCode().equals("-2")) {
                        hostFragment.accessDenied = true;
                        if (hostFragment.getActivity_() instanceof MyResourceDetails_New)
                            ((MyResourceDetails_New) hostFragment.getActivity_()).isReadOnly = hostFragment.accessDenied;
                    }
                    SuperToastManager.makeText(hostFragment.getActivity_(), result.getMessage(), 0).show();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            // Any failure while the host is attached shows one generic toast and leaves the view
            // fields unchanged.
            if (hostFragment != null) {
                SuperToastManager.makeText(hostFragment.getActivity_(), "获取资源失败", 0).show();
            }
        }

    }

}
