/*
 * Shows the detail page of one resource from the user's own list and lets the user open its file
 * or its browse record. onCreateView binds the views through ButterKnife, then getData sends an
 * async GET with the user id and the resource id taken from the arguments.
 * JiaoAnJsonHttpResponseHandler parses the reply with fastjson, stores the first entry in info and
 * fills the views and tags, or flags an expired login. openJiaoAn then uses info: images go to an
 * image viewer, other files are opened from local storage or first downloaded on a background
 * thread, with progress shown through handler and dialogHelper.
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ActivityBrowseRecord;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_ImageReview;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnInfo;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnResult;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.FileUtil;
import com.lanvovex.marketresource.tv.parent.util.IntentHelper;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.squareup.picasso.Picasso;

import in.srain.cube.update.DownLoadListener;
import in.srain.cube.update.DownloadTask;
import in.srain.cube.util.CLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class MyResource_JiaoAn extends BaseFragment {

    /**
     * Key under which the resource id arrives; onCreate copies it into resId, which both the
     * request and openBrowser use.
     */
    private static final String ARG_PARAM1 = "param1";
    RelativeLayout titleLayout;
    Button jiaoAnButton;
    TextView titleView;
    TextView timeView;
    TextView xueDuanView;
    TextView nianDuanView;
    TextView xueKeView;
    TextView leiXingView;
    TextView laiYuanView;
    TextView liuLanView;
    TextView contentView;
    ImageView imageView;
    TagGroup tagGroup;
    private String resId;
    private View rootView;
    DialogHelper dialogHelper;
    JiaoAnJsonHttpResponseHandler responseHandler;
    /**
     * Null until a successful response arrives, which keeps openJiaoAn a no-op before then.
     */
    ResourceDetailfoJiaoAnInfo info;
    /**
     * Set only when the server answers -2; once true, openJiaoAn and openBrowser do nothing for
     * the rest of this instance's life.
     */
    boolean loginExpired;

    public void openJiaoAn() {

        if (info != null && !loginExpired) {
            // Image urls are shown in the viewer straight from the url, without the local download
            // path.
            if (FileUtil.isImagePath(info.getUrl())) {
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(info.getUrl());
                Intent intent = new Intent();
                intent.putStringArrayListExtra("ImageUrl", urlList);
                // Position 0 because the list holds exactly one url.
                intent.putExtra("CurrentPosition", 0);
                intent.setClass(getActivity(), Activity_ImageReview.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            } else {
                // The local file name is title plus extension, e.g. title "Unit1" and extension
                // "pdf" give "Unit1.pdf"; downloadOrOpen then checks that this name stays inside
                // the download directory.
                downloadOrOpen(info.getUrl(), info.getBiaoTi() + "." + info.getTuoZhanMing());
            }
        }
    }

    public void openBrowser(){
        if(!loginExpired) {
            startActivity(new Intent(getActivity(), ActivityBrowseRecord.class)
                    .putExtra("ResId", resId)
            );
        }
    }

    public MyResource_JiaoAn() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = View.inflate(getActivity(), R.layout.fragment_jiaoan_new, null);
        ButterKnife.inject(this, rootView);//初始化注解
        dialogHelper = new DialogHelper(getActivity());
        // The progress dialog is built here so the handler can show it later without creating it.
        dialogHelper.createProgressDialog(false);
        // Created before getData because the request is sent with this handler immediately.
        responseHandler = new JiaoAnJsonHttpResponseHandler(this);
        getData();
        return rootView;
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // Requires a current user from the application, since getYongHuId is called on what
        // getUser_2 returns.
        params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        params.put("woDeZiYuanId", resId);
        String url = "http://203.0.113.10:8080/marketGateway/huoQuWoDeJiaoAnZiYuanXiangQing";
        CLog.d(fragmentName, url + "?" + params.toString());
        // Sent through the shared client; the reply arrives later on responseHandler, after this
        // method has returned.
        MyApplication.httpClient.get(url, params, responseHandler);
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep a closed
     * fragment alive; once the fragment is collected, the reply is ignored.
     */
    static final class JiaoAnJsonHttpResponseHandler extends JsonHttpResponseHandler {
        private WeakReference<MyResource_JiaoAn> fragmentRef;

        public JiaoAnJsonHttpResponseHandler(MyResource_JiaoAn jiaoAnFragment) {
            fragmentRef = new WeakReference<>(jiaoAnFragment);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            if (fragmentRef.get() != null) {

                ResourceDetailfoJiaoAnResult result = JSON.parseObject(response.toString(), ResourceDetailfoJiaoAnResult.class);

                // Code "1" means success; the list must hold at least one entry, because only
                // get(0) is read.
                if (result.getCode().equals("1")) {
                    fragmentRef.get().info = result.getList().get(0);

                    Picasso.with(fragmentRef.get().getActivity().getApplicationContext()).load(fragmentRef.get().info.getZiYuanTuPian()).error(R.drawable.default_picture_bg).placeholder(R.drawable.default_picture_bg).into(fragmentRef.get().imageView);
                    fragmentRef.get().titleView.setText(fragmentRef.get().info.getBiaoTi());
                    fragmentRef.get().timeView.setText(fragmentRef.get().info.getChuangJianShiJian());
                    // Concatenating with "" turns whatever the dictionary lookup returns into
                    // text, so a null result is shown as "null".
                    fragmentRef.get().xueDuanView.setText("" + Dictionary.getStageName(fragmentRef.get().info.getXueDuan()));
                    fragmentRef.get().nianDuanView.setText("" + Dictionary.getGradeName(fragmentRef.get().info.getNianJi()));
                    fragmentRef.get().xueKeView.setText("" + Dictionary.getSubjectName(fragmentRef.get().info.getXueKe()));
                    fragmentRef.get().leiXingView.setText("" + Dictionary.getResourceTypeNameOrUnknown(fragmentRef.get().info.getLeiXing()));
                    fragmentRef.get().laiYuanView.setText("来源 : " + fragmentRef.get().info.getZiYuanLaiYuan());
                    // Viewed count over sent count, e.g. 3 and 10 show as "3/10".
                    fragmentRef.get().liuLanView.setText(fragmentRef.get().info.getLiuLanRenShu() + "/" + fragmentRef.get().info.getFaSongRenShu());
                    fragmentRef.get().contentView.setText(fragmentRef.get().info.getMiaoShu());
                    // Tag names are copied in list order into an array for setTags; an empty list
                    // gives an empty array.
                    String[] tagsDetail = new String[fragmentRef.get().info.getSuoShuBiaoQianList().size()];
                    for (int i = 0; i < fragmentRef.get().info.getSuoShuBiaoQianList().size(); i++) {
                        tagsDetail[i] = fragmentRef.get().info.getSuoShuBiaoQianList().get(i).getBiaoQianMingCheng();
                    }
                    fragmentRef.get().tagGroup.setTags(tagsDetail);

                } else {

                    // -2 marks an expired login; the flag is copied to the parent, which must be a
                    // MyResourceDetailFragment or the cast throws ClassCastException.
                    if (result.getCode().equals("-2")) {
                        // 登录失效
                        fragmentRef.get().loginExpired = true;
                        ((MyResourceDetailFragment) fragmentRef.get().getParentFragment()).loginExpired = fragmentRef.get().loginExpired;
                    }

                    // Every code other than "1", including -2, shows the server's message.
                    SuperToastManager.makeText(fragmentRef.get().getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // A failed connection only reaches super, so the views keep their layout defaults and
            // info stays null.
            super.onFailure(statusCode, headers, throwable, errorResponse); // 连接失败
        }
    }

    // 打开 或者下载文件 公共方法

    String localPath;
    /**
     * Bound to the looper of the thread that creates the fragment; the download thread posts here
     * so the dialog is updated on that thread. what 0 shows the dialog, 1 sets progress from arg1,
     * 2 dismisses it.
     */
    Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // 开始下载
                dialogHelper.showLoadingDialog();

            } else if (msg.what == 2) {
                // 下载完成
                dialogHelper.dismissDelayed();

            } else if (msg.what == 1) {
                dialogHelper.setProgress(msg.arg1);

            }
        }

    };

    /**
     * 若文件不存在,先下载
     */
    private void downloadOrOpen(String resUrl, String fileName) {
        // Kept in a field because the download's onDone reads it to open the finished file.
        localPath = Constants.markerDir + "/" + fileName;
        // Rejects names that escape the download directory, e.g. with directory /d and title
        // "../x" the path resolves outside /d and only a toast is shown.
        if (!isInsideDir(Constants.markerDir + "/", localPath)) {
            SuperToastManager.makeText(getActivity(), "下载链接错误", Toast.LENGTH_LONG).show();
            return;
        }
        // An existing file is opened as it is, with no new download and no check of its contents.
        if (new File(localPath).exists()) {
            openFile(localPath);
        } else {
            // 等待弹出对话框
            handler.sendEmptyMessage(0);
            download(resUrl, fileName);
        }
    }

    private static boolean isInsideDir(String dirPath, String filePath) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            // The separator is appended so the prefix test matches whole directory names only:
            // base "/d/m" alone would also accept "/d/mx/f".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Any failure to resolve a path counts as outside, so the file is neither opened nor
            // downloaded.
            return false;
        }
    }

    /**
     * 打开文件
     */
    final void openFile(String localPath) {

        IntentHelper.openFile(getActivity(), new File(localPath));

    }

    private void download(String resUrl, String fileName) {
        String localFilePath = Constants.markerDir + "/" + fileName;
        // The task runs on its own new thread and writes to the same path that downloadOrOpen
        // stored in localPath.
        new Thread(new DownloadTask(new DownLoadListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onDone(boolean cancel, int errorCode) {
                // The dialog is dismissed for every outcome, before the result is checked.
                handler.sendEmptyMessage(2);

                if (errorCode == DownloadTask.RESULT_DOWNLOAD_ERROR) {
                    SuperToastManager.makeText(getActivity(), "下载失败", Toast.LENGTH_LONG).show();
                } else if (errorCode == DownloadTask.RESULT_URL_ERROR) {
                    SuperToastManager.makeText(getActivity(), "下载链接错误", Toast.LENGTH_LONG).show();
                } else if (errorCode == DownloadTask.RESULT_NO_ENOUGH_SPACE) {
                    SuperToastManager.makeText(getActivity(), "存储空间不足", Toast.LENGTH_LONG).show();
                } else {
                    // Any code other than the three errors above counts as success and opens the
                    // downloaded file.
                    openFile(localPath);
                }
            }

            @Override
            public void onPercentUpdate(int progress) {
                CLog.d(fragmentName, "下载进度" + progress);
                // Progress travels in arg1 of a what-1 message, e.g. 40 becomes setProgress(40) on
                // the handler's thread.
                handler.sendMessage(handler.obtainMessage(1, progress, 0));
            }
        }, resUrl, localFilePath)).start();
    }

}
