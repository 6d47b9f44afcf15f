/*
 * Screen that shows, for the resource named by the ResId intent extra, two groups of users: those
 * who read it and those who did not. initRecordList sets up the header, the two group lists and
 * the pull-to-refresh list, then fires one request per group through PreparationModel2. Each
 * request callback replaces its own group's contents and notifies the outer adapter. groups holds
 * references to readRecords and unreadRecords, so refilling those lists in place is what updates
 * the screen. A pull-down re-issues both requests.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.entity.WoDeZiYuanYiDuJiLu;
import com.lanvovex.marketresource.tv.parent.entity.WoDeZiYuanYiDuJiLuResult;
import com.lanvovex.marketresource.tv.parent.model.PreparationModel2;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class ActivityBrowseRecord extends BaseActivity implements
		OnRefreshListener2 {

	RelativeLayout backLayout;

	Button rightButton;

	TextView titleText;

	PullToRefreshListView listView;

	PreparationModel2 model;

	/**
	 * Taken from the ResId extra and passed unchanged to both fetches, including those made on
	 * refresh.
	 */
	String resId;

	List<WoDeZiYuanYiDuJiLu> readRecords;

	List<WoDeZiYuanYiDuJiLu> unreadRecords;

	ActivityBrowseRecord$BrowseAdapter adapter;

	DialogHelper dialogHelper;

	/**
	 * Indexed by BrowseAdapter's row position. It must keep readRecords at 0 and unreadRecords at
	 * 1. Those two lists must be refilled in place, never reassigned, or the adapter keeps showing
	 * the old lists.
	 */
	List<List<WoDeZiYuanYiDuJiLu>> groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initRecordList, which uses the injected rightButton, titleText and listView
		// fields.
		ButterKnife.inject(this);

		initRecordList();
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

	public void initRecordList() {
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
		dialogHelper.createMessageDialog("", false);
		// The dialog stays up until UnreadRecordsRequest completes, on success or failure.
		dialogHelper.showLoadingDialog();

		// Neither fetch waits for the other here; each callback fills only its own list.
		loadReadRecords();
		loadUnreadRecords();
	}

	private void loadReadRecords() {
		model.fetchReadRecords(resId, new ReadRecordsRequest(this));
	}

	private void loadUnreadRecords() {
		model.fetchUnreadRecords(resId, new UnreadRecordsRequest(this));

	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Bound by the view injector to clicks on the rl_back view.
	 */
	public void back() {
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The loading dialog is not shown again for a pull-down, but the refresh indicator is
		// ended by UnreadRecordsRequest as on first load.
		loadReadRecords();
		loadUnreadRecords();
	}

	/**
	 * Pull-up loads nothing; each fetch returns a group's whole list.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	/**
	 * Callback for the unread-records request. Besides filling unreadRecords, it ends the
	 * pull-to-refresh and dismisses the loading dialog whether the request succeeds or fails.
	 */
	static class UnreadRecordsRequest extends MCacheRequest
	{

		final ActivityBrowseRecord activity;

		UnreadRecordsRequest(ActivityBrowseRecord activity)
		{
			this.activity = activity;
		}

		@Override
		public void onRequestSuccess(Object obj)
		{
			handleResult((WoDeZiYuanYiDuJiLuResult)obj);
		}

		@Override
		public Object processOriginDataFromServer(JsonData jsondata)
		{
			return parseResult(jsondata);
		}

		public WoDeZiYuanYiDuJiLuResult parseResult(JsonData jsondata)
		{
			return JSON.parseObject(jsondata.toString(), WoDeZiYuanYiDuJiLuResult.class);
		}

		public void handleResult(WoDeZiYuanYiDuJiLuResult woDeZiYuanYiDuJiLuResult)
		{
			// These run before the code check, so a non-"1" reply still ends the refresh and the
			// dialog.
			activity.listView.onRefreshComplete();
			activity.dialogHelper.dismissDelayed();
			// Only code "1" replaces the list; any other code leaves the previous unread records
			// on screen.
			if (woDeZiYuanYiDuJiLuResult.getCode().equals("1"))
			{
				activity.unreadRecords.clear();
				activity.unreadRecords.addAll(woDeZiYuanYiDuJiLuResult.getList());
				activity.adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onRequestFail(FailData failData)
		{
			super.onRequestFail(failData);
			activity.listView.onRefreshComplete();
			activity.dialogHelper.dismissDelayed();
			// On failure unreadRecords keeps its previous contents; the notify only redraws them.
			activity.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Callback for the read-records request. It neither ends the refresh nor dismisses the dialog;
	 * UnreadRecordsRequest does both.
	 */
	static class ReadRecordsRequest extends MCacheRequest
	{

		final ActivityBrowseRecord activity;

		ReadRecordsRequest(ActivityBrowseRecord activity)
		{
			this.activity = activity;
		}

		@Override
		public void onRequestSuccess(Object obj)
		{
			handleResult((WoDeZiYuanYiDuJiLuResult)obj);
		}

		@Override
		public Object processOriginDataFromServer(JsonData jsondata)
		{
			return parseResult(jsondata);
		}

		public WoDeZiYuanYiDuJiLuResult parseResult(JsonData jsondata)
		{
			return JSON.parseObject(jsondata.toString(), WoDeZiYuanYiDuJiLuResult.class);
		}

		public void handleResult(WoDeZiYuanYiDuJiLuResult woDeZiYuanYiDuJiLuResult)
		{
			// Any code other than "1" keeps the previous read records unchanged.
			if (woDeZiYuanYiDuJiLuResult.getCode().equals("1"))
			{
				activity.readRecords.clear();
				activity.readRecords.addAll(woDeZiYuanYiDuJiLuResult.getList());
				activity.adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onRequestFail(FailData failData)
		{
			// Failure leaves readRecords and the screen as they were.
			super.onRequestFail(failData);
		}
	}
}
