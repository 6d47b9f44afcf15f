/*
 * Lets the user pick tags from their own tag list and attach them to the resources passed in as an
 * argument. onCreate reads the resource ids, onCreateView binds the views, adds a header row for
 * creating a tag and builds the loading dialog, and onActivityCreated then requests the tag list,
 * whose handler fills tagInfos and states. The OK button joins the checked tag ids with commas and
 * sends them with the resource ids. The back button and a successful bind pop this fragment
 * through the parent. EventBus registration lasts from onAttach to onDetach, and a successful
 * CreateLabelEvent reloads the list.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BiaoQianInfo;
import com.lanvovex.marketresource.tv.parent.entity.State;
import com.lanvovex.marketresource.tv.parent.event.CreateLabelEvent;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

import java.util.ArrayList;
import java.util.List;

public class BindLabelFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Sent unchanged as the woDeZiYuanIds parameter; it stays null when the fragment is created
     * without arguments.
     */
    private String resourceIds;

    RelativeLayout backLayout;
    RelativeLayout okLayout;
    ListView tagListView;
    RelativeLayout headerLayout;

    private List<String> tagNameList;
    DialogHelper dialogHelper;

    private BindLabelFragment$OnFragmentInteractionListener listener;

    BindLabelFragment$MyAdapter adapter;
    /**
     * Index-aligned with states: entry i of states holds the checkbox flag for entry i here.
     */
    List<BiaoQianInfo> tagInfos;
    /**
     * Must be set through setParent before the user taps the header, back or OK, since those paths
     * call into it.
     */
    private LabelMain parent;
    /**
     * Rebuilt on each submitTags call as the comma-joined ids of the checked tags.
     */
    private String tagIds = "";
    List<State> states = new ArrayList<State>();
    private View headerView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment BindLabelFragment.
     */
    public static BindLabelFragment newInstance(String param1) {
        BindLabelFragment fragment = new BindLabelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public BindLabelFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resourceIds = getArguments().getString(ARG_PARAM1);
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sellabel, container, false);
        // Inflated without a parent because it is attached as a list header rather than to the
        // root layout.
        headerView = inflater.inflate(R.layout.tag_header, null);
        // Must precede the listener setup below, since it fills backLayout, okLayout and
        // tagListView.
        ButterKnife.inject(this, rootView);
        // The header is a separate view outside rootView, so its row is looked up by hand rather
        // than by the injector.
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.rl_addbiaoqian);


        backLayout.setOnClickListener(this);
        tagListView.setOnItemClickListener(this);
        headerLayout.setOnClickListener(this);
        tagListView.setOnItemLongClickListener(this);
        okLayout.setOnClickListener(this);

        tagInfos = new ArrayList<BiaoQianInfo>();
        tagNameList = new ArrayList<String>();

        adapter = new BindLabelFragment$MyAdapter(this);
        // Added before setAdapter; the header then takes ListView position 0, so ListView
        // positions run one ahead of tagInfos indices.
        tagListView.addHeaderView(headerView);
        tagListView.setAdapter(adapter);
        // Built from the parent fragment's activity, so this fragment must be nested inside
        // another fragment.
        dialogHelper = new DialogHelper(getParentFragment().getActivity());
        dialogHelper.createMessageDialog("", false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach, so CreateLabelEvent reaches this fragment only
        // while it is attached.
        EventBus.getDefault().register(this);
    }

    /**
     * Only a successful creation triggers a reload; failed events are ignored.
     */
    public void onEvent(CreateLabelEvent event) {
        if (event.success) {
            resetTagStates();//events to reset tags' states
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so tagInfos, states and the adapter exist by the time the
        // handler writes into them.
        getMyTags();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        EventBus.getDefault().unregister(this);
    }

    public void setParent(LabelMain parent) {
        this.parent = parent;
    }

    /**
     * Clears each flag and then reloads; on a successful reload the handler rebuilds states with
     * every flag false, so the list shows the new tags with nothing selected.
     */
    public void resetTagStates() {
        for (State state : states) {
            state.flag = false;
        }
        getMyTags();
    }

    private void getMyTags() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        String tagUrl = "http://203.0.113.10:8080/marketGateway/huoQuQoDeBiaoQian";
        Log.i("test", "APPFINAL.getMyTag = " + tagUrl + "?" + requestParams.toString());
        MyApplication.httpClient.get(tagUrl, requestParams, myTagsHandler);
    }

    private void submitTags() {
        tagIds = "";
        // Walks tags by index and appends each checked id with a comma. Example: ids 4 and 9
        // checked give "4,9,", which is trimmed to "4,9" below; an empty string means nothing was
        // checked, and only a prompt toast is shown.
        for (int i = 0; i < tagInfos.size(); i++) {
            if (states.get(i).flag) {
                tagIds += tagInfos.get(i).getBiaoQianId() + ",";
                CLog.d("BindLabelFragment", "标签名：" + tagInfos.get(i).getBiaoQianMing());
            }
        }
        if (TextUtil.isEmpty(tagIds)) {
            SuperToastManager.makeText(getActivity(), "请选择标签").show();
        } else {
            // The emptiness check above guarantees there is a trailing comma to drop.
            tagIds = tagIds.substring(0, tagIds.length() - 1);
            // bindTagHandler dismisses this dialog on both success and failure.
            dialogHelper.showLoadingDialog();
            RequestParams requestParams = new RequestParams();
            requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
            requestParams.put("biaoQianIds", tagIds);
            requestParams.put("woDeZiYuanIds", resourceIds);
            String url = "http://203.0.113.10:8080/marketGateway/ziYuanFangRuBiaoQian";
            CLog.d("BindLabelFragment", "tag url = " + url + "?" + requestParams.toString());

            MyApplication.httpClient.get(url, requestParams, bindTagHandler);
        }
    }

    /**
     * Row taps go to the adapter's per-row listeners, so this handler and the long-click handler
     * do nothing; returning false leaves long presses unconsumed.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                   long id) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back pops, OK submits, and the header row asks the parent to show
        // tag creation.
        switch (v.getId()) {
            case R.id.rl_back_seletag:
                goBack();
                break;
            case R.id.rl_seltagok:
                submitTags();
                break;
            case R.id.rl_addbiaoqian:
                parent.showCreateLabel();
                break;
            default:
                break;
        }
    }

    /**
     * Pops this fragment's own child back stack and then asks the parent to pop its stack; the
     * bind handler also calls this after a successful bind.
     */
    final void goBack() {
        getChildFragmentManager().popBackStack();
        parent.popBackStack();
    }

    /**
     * Created together with the fragment and reused for every tag-list request; it holds the
     * fragment only weakly.
     */
    BindLabelFragment$MyTagsJsonHttpResponseHandler myTagsHandler = new BindLabelFragment$MyTagsJsonHttpResponseHandler(this);

    BindLabelFragment$BindTagJsonHttpResponseHandler bindTagHandler = new BindLabelFragment$BindTagJsonHttpResponseHandler(this);
}
