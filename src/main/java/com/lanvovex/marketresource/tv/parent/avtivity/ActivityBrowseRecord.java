package com.lanvovex.marketresource.tv.parent.avtivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.entity.WoDeZiYuanYiDuJiLu;
import com.lanvovex.marketresource.tv.parent.model.PreparationModel2;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows who has and has not read the resource named by the "ResId" extra. The two groups appear as
 * two rows of one pull-to-refresh list.
 */
public class ActivityBrowseRecord extends BaseActivity implements
		OnRefreshListener2 {

	RelativeLayout backLayout;

	Button rightButton;

	TextView titleText;

	PullToRefreshListView listView;

	PreparationModel2 model;

	String resId;

	List<WoDeZiYuanYiDuJiLu> readRecords;

	List<WoDeZiYuanYiDuJiLu> unreadRecords;

	ActivityBrowseRecord$BrowseAdapter adapter;

	DialogHelper dialogHelper;

	List<List<WoDeZiYuanYiDuJiLu>> groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews2, which uses the injected rightButton, titleText and listView
		// fields.
		ButterKnife.inject(this);

		initViews2();
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_browse_record);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

	}

	public void initViews2() {
		rightButton.setVisibility(View.GONE);
		titleText.setText("阅读记录");
		model = new PreparationModel2(1);
		resId = getIntent().getStringExtra("ResId");
		readRecords = new ArrayList<WoDeZiYuanYiDuJiLu>();
		unreadRecords = new ArrayList<WoDeZiYuanYiDuJiLu>();
		// group 0 holds the users who read the resource, group 1 those who did not
		groups = new ArrayList<List<WoDeZiYuanYiDuJiLu>>(2);
		groups.add(0, readRecords);
		groups.add(1, unreadRecords);
		listView.setOnRefreshListener(ActivityBrowseRecord.this);
		adapter = new ActivityBrowseRecord$BrowseAdapter(this);
		listView.setAdapter(adapter);

		dialogHelper = new DialogHelper(ActivityBrowseRecord.this);
		// The loading dialog stays up until the unread-records callback dismisses it, on success
		// or failure.
		dialogHelper.createMessageDialog("", false);
		dialogHelper.showLoadingDialog();

		// Each callback refills its list in place. The lists are never replaced, so groups and the
		// adapter always see the current data.
		loadReadRecords();
		loadUnreadRecords();
	}

	private void loadReadRecords() {
		model.fetchReadRecords(resId, new ActivityBrowseRecord$2(this));
	}

	private void loadUnreadRecords() {
		model.fetchUnreadRecords(resId, new ActivityBrowseRecord$1(this));

	}

	@Override
	public void onClick(View arg0) {

	}

	public void back() {
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads both groups. Pull-up does nothing.
		loadReadRecords();
		loadUnreadRecords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
