/*
 * Shows the detail of one item whose id comes from the fragment arguments. Once the activity is
 * created, a gateway request is sent, and its response handler first builds a directory tree into
 * the list adapter, then fills the list's header with cover, title, dictionary-mapped
 * stage/grade/subject, read counts and tags. Tree nodes come from a flat list of MuLuInfo records,
 * sorted by getShunXu and linked by parent id. Attachments in the tree open in a viewer, preview
 * as images, or are downloaded into Constants.markerDir and then opened. Downloads run on a worker
 * thread and report to uiHandler by message codes that drive the DialogHelper progress dialog.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.SimpleTreeAdapter;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuXueXiDanXiangQingResult;
import com.lanvovex.marketresource.tv.parent.entity.MuLuInfo;
import com.lanvovex.marketresource.tv.parent.entity.XueXiDanXiangQing;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.IntentHelper;
import com.lanvovex.marketresource.tv.parent.util.ListUtil;
import com.lanvovex.marketresource.tv.parent.util.NativeAdapterUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.lanvovex.marketresource.tv.parent.util.download.DownLoadListener;
import com.lanvovex.marketresource.tv.parent.util.download.DownloadTask;
import com.lanvovex.marketresource.tv.parent.util.treeadapter.bean.FileBean;
import com.squareup.picasso.Picasso;

import in.srain.cube.util.CLog;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class ActivityXueXiDan_Fragment5_Native_UI extends BaseFragment implements View.OnClickListener{
    View headerView;
    RelativeLayout headerLayout;
    Button hideButton;
    TextView browseRecordText;
    TextView titleText;
    TextView createTimeText;
    TextView stageText;
    TextView gradeText;
    TextView subjectText;
    TextView typeText;
    TextView labelText;
    TextView readCountText;
    TextView descriptionText;
    ImageView coverImage;
    TagGroup tagGroup;
    GridView gridView;

    /**
     * When true, tapping the browse-record text does nothing.
     */
    boolean readOnly;
    /**
     * Raw cover value from the last bound detail; the cover tap passes it to the image viewer as
     * is, without URLHelper.toAbsoluteUrl, and it is null until a detail has been bound.
     */
    String coverUrl;
    private String resId;
    private ListView listView;

    private SimpleTreeAdapter adapter;
    /**
     * Flat pre-order node list handed to SimpleTreeAdapter; node ids are derived from its size, so
     * it is cleared before each rebuild.
     */
    private List<FileBean> treeNodes = new ArrayList<FileBean>();

    /**
     * Built during field initialisation with this fragment, so each fragment instance has its own
     * handler instance.
     */
    HuoQuXueXiDanXiangQingJsonHttpResponseHandler detailHandler = new HuoQuXueXiDanXiangQingJsonHttpResponseHandler(this);

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ActivityXueXiDan_Fragment5_Native_UI.
     */
    public static ActivityXueXiDan_Fragment5_Native_UI newInstance(String resid) {
        ActivityXueXiDan_Fragment5_Native_UI fragment = new ActivityXueXiDan_Fragment5_Native_UI();
        Bundle args = new Bundle();
        // The key "param1" must match the one read back in onCreate.
        args.putString("param1",resid);
        fragment.setArguments(args);
        return fragment;
    }

    public ActivityXueXiDan_Fragment5_Native_UI() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments resId stays null and both request parameters are sent with a null
            // id.
            resId =  getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(this.getActivity_(), R.layout.fragment_xue_xi_dan_native_ui, null);
        // The header is inflated separately and attached by initViews through addHeaderView, so it
        // is in place before buildTree sets the adapter.
        headerView = View.inflate(this.getActivity_(), R.layout.fragment_xue_xi_dan_header_view, null);
        initViews();
        // The dialog is created here so it exists before any uiHandler message can reach it.
        initDialog();
        return rootView;
    }

    private View rootView;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is sent only after onCreateView has built the views, because the response
        // handler writes into them.
        getData();
    }

    private void initViews() {
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.reHead);
        hideButton = (Button) headerView.findViewById(R.id.hideButton);
        hideButton.setVisibility(View.GONE);
        browseRecordText = (TextView) headerView.findViewById(R.id.browseRecord);
        browseRecordText.setOnClickListener(this);
        titleText = (TextView) headerView.findViewById(R.id.text_title);
        createTimeText = (TextView) headerView.findViewById(R.id.text_createTime);
        stageText = (TextView) headerView.findViewById(R.id.stage);
        subjectText = (TextView) headerView.findViewById(R.id.subject);
        gradeText = (TextView) headerView.findViewById(R.id.grade);
        typeText = (TextView) headerView.findViewById(R.id.text_title_type);
        labelText = (TextView) headerView.findViewById(R.id.labelText);
        readCountText = (TextView) headerView.findViewById(R.id.readCount);
        descriptionText = (TextView) headerView.findViewById(R.id.description);
        coverImage = (ImageView) headerView.findViewById(R.id.cover);
        coverImage.setOnClickListener(this);
        tagGroup = (TagGroup) headerView.findViewById(R.id.tag);
        gridView = (GridView) headerView.findViewById(R.id.gridView);

        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover:
                Intent intent = new Intent();
                ArrayList<String> imgUrls = new ArrayList<>();
                // The viewer always gets a one-element list and starts at index 0.
                imgUrls.add(coverUrl);
                intent.putStringArrayListExtra("ImageUrl", imgUrls);
                intent.putExtra("CurrentPosition", 0);
                intent.setClass(getActivity_(), Activity_ImageReview.class);
                // NEW_TASK is set because the activity may come from the parent fragment's
                // activity via getActivity_.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity_().startActivity(intent);
                break;
            case R.id.browseRecord:
                if(readOnly){
                    return;
                }
                Intent intent2 = new Intent(getActivity_(), ActivityBrowseRecord.class);
                intent2.putExtra("ResId", resId);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so none touches the dialog after destruction; the download
        // callbacks test uiHandler for null once it is cleared.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        dialog = null;
    }

    DialogHelper dialog;
    private void initDialog() {
        dialog = new DialogHelper(getActivity_());
        dialog.createProgressDialog(false);
    }

    private void getData() {
        RequestParams requestParams = new RequestParams();
        // Both the detail request and the logged URL below send the same two parameters: the
        // current user's id and this fragment's resId.
        requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        requestParams.put("woDeZiYuanId", resId);
        CLog.d(fragmentName, "http://203.0.113.10:8080/marketGateway/huoQuXueXiDanXiangQing?" + requestParams.toString());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuXueXiDanXiangQing", requestParams, detailHandler);

        RequestParams requestParamsHtml = new RequestParams();
        requestParamsHtml.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        requestParamsHtml.put("woDeZiYuanId", resId);
        String urlHtml = "http://203.0.113.10:8080/marketGateway/huoQuWoDeZiYuanXueXiDanHtmlXiangQing?" + requestParamsHtml.toString();
        CLog.d(fragmentName, urlHtml);
    }
    private void bindDetail(XueXiDanXiangQing xueXiDanXiangQing){
        // Only the cover image goes through URLHelper.toAbsoluteUrl; Picasso shows the same
        // drawable while loading and on error.
        coverUrl = xueXiDanXiangQing.getFengMian();
        Picasso.with(MyApplication.getInstance()).load(URLHelper.toAbsoluteUrl(xueXiDanXiangQing.getFengMian())).error(R.drawable.loading_error_pic).placeholder(R.drawable.loading_error_pic).into(coverImage);
        titleText.setText(xueXiDanXiangQing.getBiaoTi());
        createTimeText.setText(xueXiDanXiangQing.getChuangJianShiJian());
        // Integer.valueOf throws NumberFormatException for a non-numeric code, and the appended
        // empty string turns a null name into the text "null".
        stageText.setText(Dictionary.getStageName(Integer.valueOf(xueXiDanXiangQing.getXueDuan())) + "");
        gradeText.setText(Dictionary.getGradeName(Integer.valueOf(xueXiDanXiangQing.getNianJi())) + "");
        subjectText.setText(Dictionary.getSubjectName(Integer.valueOf(xueXiDanXiangQing.getXueKe())) + "");
        typeText.setText("学习单");
        // Read count over sent count, e.g. 3 readers of 10 recipients give the prefix followed by
        // "3/10".
        readCountText.setText("阅读:" + xueXiDanXiangQing.getYueDuRenShu() + "/" + xueXiDanXiangQing.getFaSongRenShu());
        descriptionText.setText(xueXiDanXiangQing.getMiaoShu());
        // The tag array is sized from getBiaoQian, so an empty list clears the TagGroup.
        String[] tags = new String[xueXiDanXiangQing.getBiaoQian().size()];
        for (int i = 0; i < xueXiDanXiangQing.getBiaoQian().size(); i++) {
            tags[i] = xueXiDanXiangQing.getBiaoQian().get(i).getMingCheng();
        }
        tagGroup.setTags(tags);
    }

    private void buildTree(List<MuLuInfo> list) {
        // Sorts the response list in place, ascending by getShunXu; Collections.sort is stable, so
        // records with equal values keep the server order.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareShunXu((MuLuInfo) o1, (MuLuInfo) o2);
            }

            public int compareShunXu(MuLuInfo r1, MuLuInfo r2) {
                // The last branch is reached only when both values are equal, so it yields 0.
                int rs = r1.getShunXu() > r2.getShunXu() ? 1 :
                        r1.getShunXu() < r2.getShunXu() ? -1 :
                                (r1.getShunXu() - r2.getShunXu());
                return rs;
            }

        });

        // A fetch for a re-created view builds the tree anew.
        treeNodes.clear();
        // Starts the walk from the single root record; the root gets id 1 and parent id 0.
        addTreeNodes(list, 0, null, 0);
        // If adapter construction throws, adapter keeps its previous value (null on first load)
        // and that is what setAdapter receives.
        try {
            adapter = new SimpleTreeAdapter<>(listView, getActivity_(),
                    treeNodes, 10);
            adapter.setOnFuJianActionListener(new SimpleTreeAdapter.OnFuJianActionListener() {
                @Override
                public void onFuJianOpen(String path) {
                    // The path is handed to ACTION_VIEW unchanged; with no app to handle it,
                    // startActivity throws ActivityNotFoundException.
                    Uri uri = Uri.parse(path);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                @Override
                public void onFuJianOpenOrDownload(String path, String fileName) {
                    // Goes through the cache check so an already downloaded file opens without a
                    // new download.
                    openOrDownload(path, fileName);
                }

                @Override
                public void onFuJianPreview(String path) {
                    Intent intent = new Intent();
                    ArrayList<String> imgUrls = new ArrayList<>();
                    imgUrls.add(path);
                    intent.putStringArrayListExtra("ImageUrl", imgUrls);
                    intent.putExtra("CurrentPosition", 0);
                    intent.setClass(getActivity_(), Activity_ImageReview.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity_().startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setAdapter(adapter);
    }

    private void addTreeNodes(List<MuLuInfo> xiangQings, int pid, String node,
                              int position) {
        // Only records reachable from the root found by findRootItem enter the tree; with no root,
        // treeNodes stays empty and the adapter shows nothing.
        MuLuInfo muLuInfo = NativeAdapterUtil.findRootItem(xiangQings);
        if (muLuInfo != null) {
            FileBean pFileBean = new FileBean(1, 0, muLuInfo.getMingCheng(), muLuInfo);
            treeNodes.add(pFileBean);
            List<MuLuInfo> childList = NativeAdapterUtil.filterByParentId(xiangQings, muLuInfo.getXueXiDanMuLuId());
            int childPosition = 0;
            for (MuLuInfo child : childList) {
                // An id is computed before its node is added, so each id equals the node's 1-based
                // index in treeNodes; e.g. root 1, first child 2, its two children 3 and 4, then
                // the next root child 5.
                int cNodeId = treeNodes.size() + 1;
                String cNodeName = child.getMingCheng();
                FileBean cNode = new FileBean(cNodeId, 1, cNodeName, child);
                // Only direct children of the root get a childPositionInParent, counted from 0 in
                // sorted order.
                child.setChildPositionInParent(childPosition);
                treeNodes.add(cNode);
                //add node on child
                addChildNodes(xiangQings, child, cNodeId);
                childPosition ++;
            }
        }

    }

    /**
     * Depth-first recursion that adds each record's children right after it, keeping the list in
     * pre-order; it relies on parent ids forming a tree.
     */
    private void addChildNodes(List<MuLuInfo> xiangQings, MuLuInfo node, int nodeId) {
        List<MuLuInfo> childs = NativeAdapterUtil.filterByParentId(xiangQings, node.getXueXiDanMuLuId());
        for (MuLuInfo child : childs) {
            int cNodeId = treeNodes.size() + 1 ;
            String cNodeName = child.getMingCheng();
            FileBean cNode = new FileBean(cNodeId, nodeId, cNodeName, child);
            treeNodes.add(cNode);
            addChildNodes(xiangQings, child, cNodeId);
        }
    }

    /**
     * Accepts a file name only if the joined path stays inside Constants.markerDir after
     * canonicalisation; e.g. "a.pdf" passes, while "../a.pdf" resolves outside the directory and
     * yields null. The non-canonical joined path is what gets returned.
     */
    private String resolveCachePath(String fileName) {
        if (fileName == null) {
            return null;
        }
        String filePath = Constants.markerDir + "/" + fileName;
        try {
            String basePath = new File(Constants.markerDir + "/").getCanonicalPath();
            // The trailing separator keeps a sibling directory whose name merely starts with the
            // cache directory name from passing the prefix test.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (new File(filePath).getCanonicalPath().startsWith(basePath)) {
                return filePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void startDownload(String url, String fileName) {
        String filePath = resolveCachePath(fileName);
        if (filePath == null) {
            return;
        }
        // The download runs on a new thread, writing to the checked path, and reports back only
        // through the listener.
        new Thread(new DownloadTask(new DownLoadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadFinished(boolean cancel, int errorCode) {
                // The callback may run after onDestroy; a null handler means the fragment is gone
                // and nothing is shown or opened.
                if (uiHandler != null) {
                    // Dismisses the dialog before the error checks, so it closes on failure as
                    // well as on success.
                    uiHandler.sendEmptyMessage(2);
                    if (errorCode == DownloadTask.RESULT_DOWNLOAD_ERROR) {
                        SuperToastManager.makeText(getActivity_(), "下载失败", 1).show();
                        return;
                    } else if (errorCode == DownloadTask.RESULT_URL_ERROR) {
                        SuperToastManager.makeText(getActivity_(), "下载链接错误", 1).show();
                        return;
                    } else if (errorCode == DownloadTask.RESULT_NO_ENOUGH_SPACE) {
                        SuperToastManager.makeText(getActivity_(), "存储空间不足", 1).show();
                        return;
                    }
                    // Opens whatever cachePath holds when the download ends, which openOrDownload
                    // set before starting it.
                    openFile(cachePath);
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                CLog.d(fragmentName, "下载进度" + progress);
                // Read once: this runs on the download thread while onDestroy may null the field.
                Handler handler = uiHandler;
                if (handler != null) {
                    // Progress travels in arg1 and becomes the dialog's progress value.
                    handler.sendMessage(handler.obtainMessage(1, progress, 0));
                }
            }
        }, url, filePath)).start();
    }
    final void openOrDownload(String url, String fileName) {
        String resolvedPath = resolveCachePath(fileName);
        if (resolvedPath == null) {
            // A rejected file name gets the same toast text as a bad download URL.
            SuperToastManager.makeText(getActivity_(), "下载链接错误", 1).show();
            return;
        }
        cachePath = resolvedPath;
        File cacheFile = new File(cachePath);
        // An existing file at the cache path is opened at once without any network request.
        if (cacheFile.exists()) {
            openFile(cachePath);
        }else{
            // The dialog is shown before the thread starts so progress messages find it already
            // displayed.
            uiHandler.sendEmptyMessage(0);
            startDownload(url, fileName);
        }
    }
    final void openFile(String path) {
        IntentHelper.openFile(getActivity_(), new File(path));
    }

    /**
     * 异步获取到学习单详情后的处理
     */
    class HuoQuXueXiDanXiangQingJsonHttpResponseHandler extends JsonHttpResponseHandler {
        /**
         * Explicit reference used to reach the fragment's views, tree builder and activity lookup
         * from the callbacks.
         */
        final ActivityXueXiDan_Fragment5_Native_UI outerFragment;

        public HuoQuXueXiDanXiangQingJsonHttpResponseHandler(ActivityXueXiDan_Fragment5_Native_UI outerFragment) {
            this.outerFragment = outerFragment;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            CLog.d(outerFragment.fragmentName, response.toString());
            // fastjson maps the whole response body onto the result type.
            HuoQuXueXiDanXiangQingResult result = JSON.parseObject(response.toString(), HuoQuXueXiDanXiangQingResult.class);
            // Requires code "1" and a non-empty list, uses only the first element, and builds the
            // tree before binding the header.
            if (result.getCode().equals("1") && !ListUtil.isListEmpty(result.getList())) {
                outerFragment.buildTree(result.getList().get(0).getMuLu());
                outerFragment.bindDetail(result.getList().get(0));
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            super.onSuccess(statusCode, headers, responseString);
            CLog.d(outerFragment.fragmentName, responseString);
            HuoQuXueXiDanXiangQingResult result = JSON.parseObject(responseString, HuoQuXueXiDanXiangQingResult.class);
            if (result.getCode().equals("1")) {
                if(!ListUtil.isListEmpty(result.getList().get(0).getMuLu())){
                    outerFragment.buildTree(result.getList().get(0).getMuLu());
                }
            } else {
                SuperToastManager.makeText(outerFragment.getActivity_(), result.getMessage()).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            // The toast uses the application context, so it can show even when the fragment has no
            // activity.
            Toast.makeText(MyApplication.getInstance(), "获取资源失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Bound to the looper of the thread that constructs the fragment; code 0 shows the loading
     * dialog, 1 sets progress from arg1, 2 dismisses it and resets progress to 0.
     */
    Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dialog.showLoadingDialog();
            } else if (msg.what == 2) {
                dialog.dismissLoadingDialog();
                dialog.setProgress(0);
            }
            else if (msg.what == 1) {
                dialog.setProgress(msg.arg1);
            }
        }
    };

    /**
     * Falls back to the parent fragment's activity when this fragment has none.
     */
    final Activity getActivity_(){
        Activity activity = getActivity();
        if(activity == null){
            activity = getParentFragment().getActivity();
        }
        return activity;
    }
    /**
     * Path of the file being opened or downloaded, set by openOrDownload and read by the download
     * completion callback.
     */
    String cachePath;
}
