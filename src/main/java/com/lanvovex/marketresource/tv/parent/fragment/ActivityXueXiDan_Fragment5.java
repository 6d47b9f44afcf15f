/*
 * Shows an HTML detail page for one resource in a WebView and lets the page open images, browse
 * records and downloadable documents through a JavaScript bridge. onAttach keeps the activity;
 * onCreateView inflates the layout, binds the views and calls initWebView, which builds the URL
 * from the logged-in user and resId. The helper classes share this fragment's package-private
 * fields, and download listeners post messages to handler, whose ProgressDialogHandler drives the
 * loading dialog. Calls that need a host activity try the parent fragment's activity first and
 * fall back to this fragment's own.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.MyResourceDetails_New;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.FileUtil;
import com.lanvovex.marketresource.tv.parent.util.IntentHelper;
import com.lanvovex.marketresource.tv.parent.util.download.DownloadTask;

import in.srain.cube.util.CLog;

import java.io.File;
import java.io.IOException;

public class ActivityXueXiDan_Fragment5 extends BaseFragment {
    WebView webView;
    ProgressBar progressBar;
    FrameLayout customViewContainer;
    private String url;

    private View rootView;

    ActivityXueXiDan_Fragment5$JavaScriptInterface jsInterface;
    /**
     * False until the first page finishes; after that it stays true, and openImage ignores taps
     * while it is false.
     */
    boolean imageClickEnabled;

    /**
     * Saved in onAttach, which runs before onCreateView, so initWebView can build its DialogHelper
     * from it.
     */
    Activity activity;

    /**
     * Shared toggle written by onClick, FullscreenClickListener and the chrome client when video
     * enters or leaves fullscreen.
     */
    boolean fullscreen = false;

    public void onClick() {
        fullscreen = !fullscreen;
        setFullscreen(fullscreen);
    }

    void setFullscreen(boolean state) {
        // Uses MainActivity when the fragment sits inside a parent fragment; otherwise the missing
        // parent or the failed cast throws, and this fragment's activity is cast to
        // MyResourceDetails_New.
        try {
            ((MainActivity) getParentFragment().getActivity()).animateTitleBar(state);
        } catch (Exception e) {
            e.printStackTrace();
            ((MyResourceDetails_New) getActivity()).animateTitleBar(state);
        }
    }

    /**
     * Attached to each fullscreen video view, so tapping the video toggles the title bar just as
     * onClick does.
     */
    View.OnClickListener fullscreenClickListener = new FullscreenClickListener(this);

    String resId; // 资源id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // resId stays null when no arguments were given.
            resId = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // The parent fragment's activity is the inflation context when there is a parent,
            // otherwise this fragment's own.
            rootView = View.inflate(getParentFragment().getActivity(), R.layout.ac_show_document, null);
        } catch (Exception e) {
            e.printStackTrace();
            rootView = View.inflate(getActivity(), R.layout.ac_show_document, null);
        }
        ButterKnife.inject(this, rootView);
        initWebView();
        return rootView;
    }

    ////////////////////////////////////////////////// 视频 ///////////////////////////////////////////////
    View customView;
    /**
     * Set by onShowCustomView and notified by onHideCustomView when the video closes.
     */
    WebChromeClient.CustomViewCallback customViewCallback;

    private ActivityXueXiDan_Fragment5$CustomerWebChromeClient chromeClient;

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves fullscreen video on stop, so the WebView and title bar are restored before the
        // fragment returns.
        if (isCustomViewShowing()) {
            hideCustomView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chromeClient = null;
        jsInterface = null;
        // Queued dialog messages are dropped before the reference is released, so none reach
        // dialogHelper after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void initWebView() {
        dialogHelper = new DialogHelper(activity);
        dialogHelper.createProgressDialog(false);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // A single-column layout with a wide viewport and overview mode fits the page to the
        // screen width while pinch zoom stays available.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // JavaScript is needed both for the page's bridge calls and for the script run by
        // injectImageClickHandler.
        settings.setJavaScriptEnabled(true);
        jsInterface = new ActivityXueXiDan_Fragment5$JavaScriptInterface(this);
        // The injected script calls this object as window.androidlistner, so both names must
        // change together.
        webView.addJavascriptInterface(jsInterface, "androidlistner");

        webView.setWebViewClient(new ActivityXueXiDan_Fragment5$MyWebViewClient(this));
        chromeClient = new ActivityXueXiDan_Fragment5$CustomerWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        RequestParams reParams = new RequestParams();
        // Without a logged-in user nothing is loaded and the WebView stays blank.
        if (MyApplication.getInstance().getUser_2() != null) {
            reParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
            reParams.put("woDeZiYuanId", resId);

            url = "http://203.0.113.10:8080/marketGateway/huoQuWoDeZiYuanXueXiDanHtmlXiangQing?" + reParams.toString();
            CLog.d(fragmentName, url);

            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    /**
     * Runs a script in the page that collects every img src into one comma-terminated string and
     * gives each image a click handler calling openImage with its src, its index and that string.
     * The inner function runs once per loop pass to capture the current src and i, and by click
     * time imgurl holds every image: with images a and b, clicking b calls openImage("b", 1,
     * "a,b,").
     */
    final void injectImageClickHandler() {
        //js函数
        String javascript = "javascript:(function(){"
                + "   var objs = document.getElementsByTagName(\"img\");" + "   var imgurl='';"
                + "    for(var i=0;i<objs.length;i++)" + "   {"
                + "       imgurl+=objs[i].src+',';"
                + "       objs[i].onclick = function(url,position,allurls)"
                + "                           {"
                + "                                 return function()"
                + "                                      {"
                + "                                            window.androidlistner.openImage(url,position,imgurl);"
                + "                                            return false;"
                + "                                      };"
                + "                               }(objs[i].src,i);" + "    }" + "})()";
        webView.loadUrl(javascript);
    }

    String documentUrl;

    /**
     * Path of the file being opened or downloaded; it is set before a download starts so the
     * listener can open it on success.
     */
    String filePath;

    /**
     * 打开下载下来的文件
     */
    final void openOrDownloadFile(String documentUrl, String documentName) {
        // The page supplies the name, so the path must resolve inside markerDir; a name such as
        // ../x is dropped without any message.
        String path = Constants.markerDir + "/" + documentName;
        if (!isInsideMarkerDir(path)) {
            return;
        }
        filePath = path;
        // An existing file opens directly; otherwise what=0 shows the loading dialog and the
        // download starts.
        if (new File(filePath).exists()) {
            openFile(filePath);
        }
        else {
            handler.sendEmptyMessage(0);
            downloadFile(documentUrl, documentName);
        }
    }

    final void openOrDownloadDocument(String url) {
        // Same flow as openOrDownloadFile, but the name comes from the URL through
        // FileUtil.getFileName.
        String path = Constants.markerDir + "/" + FileUtil.getFileName(url);
        if (!isInsideMarkerDir(path)) {
            return;
        }
        filePath = path;
        if (new File(filePath).exists()) {
            openFile(filePath);
        } else {
            handler.sendEmptyMessage(0);
            downloadDocument(url);
        }
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first: with base
     * /sdcard/m, /sdcard/m/../a.pdf becomes /sdcard/a.pdf and fails. The added separator rejects
     * both the base itself and siblings such as /sdcard/mx, and an IOException counts as outside.
     */
    private static boolean isInsideMarkerDir(String path) {
        try {
            String base = new File(Constants.markerDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    final void openFile(String filePath) {
        try {
            IntentHelper.openFile(getParentFragment().getActivity(), new File(filePath));
        } catch (Exception e) {
            IntentHelper.openFile(getActivity(), new File(filePath));
        }
    }

    private void downloadFile(String url, String documentName) {
        String fileName = Constants.markerDir + "/" + documentName;
        // The task is posted to a new Handler on the calling thread's looper rather than run
        // inline; results come back through the listener.
        new Handler().post(new DownloadTask(new ActivityXueXiDan_Fragment5$2(this), url, fileName));
    }

    private void downloadDocument(String url) {
        String name = FileUtil.getFileName(url);
        String fileName = Constants.markerDir + "/" + name;
        new Handler().post(new DownloadTask(new ActivityXueXiDan_Fragment5$3(this), url, fileName));
    }

    DialogHelper dialogHelper;

    /**
     * Tied to the looper of the thread that builds the fragment, so the dialog is updated on that
     * thread.
     */
    Handler handler = new ProgressDialogHandler(this, Looper.myLooper());

    static class FullscreenClickListener implements View.OnClickListener {

        final ActivityXueXiDan_Fragment5 fragment;

        FullscreenClickListener(ActivityXueXiDan_Fragment5 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.fullscreen = !fragment.fullscreen;
            fragment.setFullscreen(fragment.fullscreen);
        }
    }

    static class ProgressDialogHandler extends Handler {

        final ActivityXueXiDan_Fragment5 fragment;

        ProgressDialogHandler(ActivityXueXiDan_Fragment5 fragment, Looper looper) {
            super(looper);
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 shows the dialog, 1 sets arg1 as its progress, and 2 dismisses it and resets
            // progress to 0 for the next download; other codes are ignored.
            if (msg.what == 0) {
                fragment.dialogHelper.showLoadingDialog();
            } else if (msg.what == 2) {
                fragment.dialogHelper.dismissLoadingDialog();
                fragment.dialogHelper.setProgress(0);
            } else if (msg.what == 1) {
                fragment.dialogHelper.setProgress(msg.arg1);
            }
        }
    }
}
