/*
 * Screen for picking one or more of the user's resources and sending them back to the caller.
 * Views are bound in initViews, then initData sets up the list, adapter and model and fetches page
 * 1. Pull-down, search and clearing the search reset page to 1, while pull-up and the load-more
 * footer advance it. Every fetch goes through one shared request object, whose callback fills
 * resources and checkStates; ok() returns the checked entries with result code 102.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.entity.State;
import com.lanvovex.marketresource.tv.parent.model.PreparationModel;
import com.lanvovex.marketresource.tv.parent.util.KeyBoardUtils;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.view.CleanableEditText;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.Mode;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import in.srain.cube.util.CLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 在聊天页面选择资源
 *
 */
public class Activity_Chat_ChooseSource extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2 {
    PullToRefreshListView listView;
    RelativeLayout backLayout;
    TextView titleView;
    CleanableEditText searchEdit;
    Button confirmButton;

    PreparationModel model;
    Activity_Chat_ChooseSource$RescMCacheRequest request;
    Activity_Chat_ChooseSource$MyAdapter adapter;
    private View footerView;
    private TextView loadMoreButton;
    int page = 1;// 刷新获取的页数
    /**
     * Raised by the request for each empty page and set back to zero wherever page is reset to 1.
     */
    int emptyPageCount = 0;
    /**
     * Search term passed with every fetch; it is null until a search runs and again after the
     * search is cleared.
     */
    String keyword = null;
    List<MyResc> resources;
    Picasso picasso;
    /**
     * Kept in step with resources by index: ok() pairs checkStates entry i with resources entry i.
     */
    List<State> checkStates = new ArrayList<State>();// 用来保存listview项目的选中状态


    @Override
    public void initData() {
        titleView.setText("我的资源");
        searchEdit.setOnEditorActionListener(new SearchActionListener(this));
        searchEdit.setOnDeleteClickListener(new SearchClearListener(this));
        picasso = Picasso.with(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        confirmButton.setText("确定");
        resources = new ArrayList<MyResc>();
        checkStates = new ArrayList<State>();
        model = new PreparationModel(10);
        adapter = new Activity_Chat_ChooseSource$MyAdapter(this);
        // The footer is added before setAdapter, because older ListView versions show footers only
        // when they are added first.
        listView.getRefreshableView()
                .addFooterView(footerView);
        listView.setAdapter(adapter);
        // The first fetch asks for page 1 with no keyword.
        getMyResource();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_chat_choose_source);
        footerView = getLayoutInflater().inflate(
                R.layout.footer_load_more, null);
        loadMoreButton = (TextView) footerView.findViewById(R.id.tv_load_more);
        loadMoreButton.setOnClickListener(this);
        // Runs after setContentView, so the injector can find the bound views in this layout; the
        // footer is inflated separately and is not among them.
        ButterKnife.inject(Activity_Chat_ChooseSource.this);
    }

    @Override
    public void onClick(View v) {
        // Only the footer's load-more text is handled here; clicks on other ids have no effect.
        if (v.getId() == R.id.tv_load_more) {
            page++;
            // 加载更多的时候，页数+1
            getMyResource();
        }
    }

    // 获取我的资源
    public void getMyResource() {
        // One request object is created on first use and reused for every page, so its callbacks
        // always update this activity.
        if (request == null) {
            request = new Activity_Chat_ChooseSource$RescMCacheRequest(this);
        }
        model.fetchMyResources(page, keyword, request);
    }

    public void back() {
        finish();
    }


    public void ok() {
        ArrayList<MyResc> selectedResources = new ArrayList<MyResc>();
        // Walks checkStates by index and, for each set flag, takes the resource at the same index.
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.get(i).flag) {
                selectedResources.add(resources.get(i));
            }
        }
        if (selectedResources.isEmpty()) {
            SuperToastManager.makeText(this, "请选择资源",
                    Toast.LENGTH_LONG).show();

        } else {
            Intent intent = new Intent();
            // The caller must read the list with this exact key, paired with result code 102.
            intent.putExtra("resuourceInfos", selectedResources);
            setResult(102, intent);
            finish();
        }

    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down restarts at page 1 with the current keyword, so a successful reply clears
        // both lists before refilling them.
        emptyPageCount = 0;
        page = 1;
        CLog.d(activityName, "onPullDownToRefresh");
        getMyResource();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        CLog.d(activityName, "onPullUpToRefresh");
        // Moves to the next page; if the request fails, it steps page back again.
        page++;
        getMyResource();
    }

    /**
     * Runs a search when the keyboard's done action arrives.
     */
    static class SearchActionListener implements TextView.OnEditorActionListener {
        SearchActionListener(Activity_Chat_ChooseSource activity) {
            this.activity = activity;
        }

        final Activity_Chat_ChooseSource activity;

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // The else belongs to the inner if: for the done action, empty text only shows a toast
            // and any other text starts a search; every action id returns true, marking it as
            // handled.
            if(actionId == EditorInfo.IME_ACTION_DONE) if(TextUtils.isEmpty(activity.searchEdit.getText().toString())) SuperToastManager.makeText(activity, "请输入资源名", Toast.LENGTH_SHORT).show(); else {
                KeyBoardUtils.hideSoftKeyboard(activity);
                activity.emptyPageCount = 0;
                activity.page = 1;
                // The keyword is read from the field at this moment and kept for later pages and
                // pull-downs.
                activity.keyword = activity.searchEdit.getText().toString();
                activity.listView.setRefreshing();
                activity.getMyResource();
            }
            return true;
        }
    }

    static class SearchClearListener implements CleanableEditText.OnDeleteClickListener {
        SearchClearListener(Activity_Chat_ChooseSource activity) {
            this.activity = activity;
        }

        final Activity_Chat_ChooseSource activity;

        @Override
        public void onDeleteClick() {
            // Clearing the field drops the keyword and reloads from page 1.
            KeyBoardUtils.hideSoftKeyboard(activity);
            activity.emptyPageCount = 0;
            activity.page = 1;
            activity.keyword = null;
            activity.listView.setRefreshing();
            activity.getMyResource();
        }
    }
}
