/*
 * Shows one bounty's details in a header above a pull-to-refresh list of its bids. From this
 * screen the user can cancel the bounty, withdraw a bid or pick a winning bid, each through an
 * HTTP GET on the shared client. initViews inflates the header; initData reads the intent extras,
 * attaches the adapter and header, and loads page 1. loadDetail fills the header, sets the action
 * label from the server's operation flag, and appends bids to competitiveList, which the adapter
 * reads in place. onClick maps that label back to a cancel request, while row labels lead through
 * showBidConfirm and confirmListener to winBid, which reloads page 1 on success.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BountyDetail;
import com.lanvovex.marketresource.tv.parent.entity.CompetitiveList;
import com.lanvovex.marketresource.tv.parent.event.PrepatationEvent;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.Mode;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞标详情
 */
public class Activity_BidingDetail extends BaseActivity implements
		OnRefreshListener2 {
	private RelativeLayout backLayout;
	private RelativeLayout actionLayout;
	TextView titleText;
	TextView nicknameText;
	TextView timeText;
	TextView statusText;
	TextView descText;
	TextView stageText;
	TextView gradeText;
	TextView subjectText;
	TextView priceText;
	private List<Object> items;

	/**
	 * Read from the isxs extra; the adapter also reads it to decide whether row labels are
	 * visible.
	 */
	boolean isXs;
	private boolean isBid;
	private boolean isXuShang;

	private String bountyId;
	/**
	 * Loaded from the loginstate preferences, and an empty string when absent; it is sent with
	 * requests and compared by the adapter with the bounty owner's id.
	 */
	String userId;

	PullToRefreshListView listView;
	Activity_BidingDetail$MyAdapter adapter;
	private View headerView;
	private String extraId = "";
	BountyDetail bountyDetail;
	List<CompetitiveList> competitiveList; // 竞标列表
	/**
	 * Holds one response's bids only until they are copied into competitiveList, then is emptied,
	 * so it never carries rows into the next page.
	 */
	List<CompetitiveList> tempList;

	/**
	 * The 1-based page last requested: pull-down resets it to 1, pull-up increments it before
	 * requesting, and a failed load steps it back.
	 */
	int page = 1;
	int pageSize = 10;
	/**
	 * Counts loaded pages whose bid list came back empty; it drives the repeated hints on pull-up
	 * and resets on pull-down.
	 */
	int emptyPageCount = 0;
	/**
	 * The bid id that confirmListener passes to winBid; a row click sets it just before the dialog
	 * opens.
	 */
	String selectedJingBiaoId = null;

	@Override
	public void onClick(View v) {
		// For operate_layout, the intent flags pick the branch in the order isBid, isXs,
		// isXuShang; a request is sent only when the label text that loadDetail set matches the
		// expected action, and other labels do nothing.
		switch (v.getId()) {
		case R.id.action_btn_back:
			finish();
			break;
		case R.id.operate_layout:
			if (isBid) {
				if (statusText.getText().toString().equals("取消竞标")) {
					cancelCompetitive();
				}
			} else if (isXs) {
				if (statusText.getText().toString().equals("取消悬赏")) {
					cancelBounty();
				}
			} else if (isXuShang) {
				if (statusText.getText().toString().equals("取消悬赏")) {
					cancelBounty();
				} else if (statusText.getText().toString().equals("取消竞标")) {
					cancelCompetitive();
				}
			} else if (statusText.getText().equals("竞标")) {

			}
			break;
		default:
			break;
		}
	}

	private void cancelBounty() {
		RequestParams params = new RequestParams();
		params.put("xuanShangId", bountyId);
		Log.i("url", "cancle bounty url = http://203.0.113.10:8080/marketGateway/quXiaoXuanShang?"
				+ params.toString());
		MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/quXiaoXuanShang", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							// On code 1 the label changes, a PrepatationEvent with failed set is
							// posted to EventBus subscribers, and the screen closes 1500 ms after
							// the toast appears; other codes are ignored.
							if (response.getString("code").equals("1")) {
								statusText.setText("已取消");
								SuperToastManager.makeText(Activity_BidingDetail.this, "取消成功", 0).show();
									PrepatationEvent event = new PrepatationEvent();
									event.failed = true;
									EventBus.getDefault().post(event);
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										
											finish();
									}
								}, 1500);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				});
	}

	/**
	 * Asks the server to make the given bid the winner of this bounty while a progress indicator
	 * shows. The indicator is hidden on success, on a JSON error and on failure. Code 1 reloads
	 * from page 1 so the row states refresh, code -2 only shows a toast, and any other code is
	 * ignored.
	 */
	public void winBid(String jingBiaoId) {
		RequestParams params = new RequestParams();
		params.put("xuanShangId", bountyId);
		params.put("jingBiaoId", jingBiaoId);
		showProgress("竞标中...");
		Log.i("url",
				"jingbiao = http://203.0.113.10:8080/marketGateway/zhongBiao?"
						+ params.toString());
		MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/zhongBiao", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							 hideProgress();
							Log.i("test", "kankan = " + response.toString());
							if (response.getString("code").equals("1")) {
								SuperToastManager.makeText(Activity_BidingDetail.this, "竞标成功", 0).show();
								page = 1;
								loadDetail(page, pageSize);
							} else if (response.getString("code").equals("-2")) {
								SuperToastManager.makeText(Activity_BidingDetail.this, "竞标失败", 0).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							hideProgress();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();
					}

				});
	}

	/**
	 * Withdraws the current user's bid on this bounty; on code 1 only the label changes and the
	 * list is not reloaded.
	 */
	private void cancelCompetitive() {
		RequestParams params = new RequestParams();
		params.put("xuanShangId", bountyId);
		params.put("yongHuId", userId);
		Log.i("url", "cancle competitive url = http://203.0.113.10:8080/marketGateway/cheBiao?"
				+ params.toString());
		MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/cheBiao", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							if (response.getString("code").equals("1")) {
								statusText.setText("已取消");
								SuperToastManager.makeText(Activity_BidingDetail.this, "取消成功", 0)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				});
	}

	@Override
	public void initData() {
		// readIntentExtras runs first because bountyId and userId go into the first request. The
		// header added here comes from initViews, which must therefore run before this; backLayout
		// and actionLayout are found here and are needed later by initListeners.
		readIntentExtras();
		new DialogHelper(this);
		items = new ArrayList<Object>();
		backLayout = (RelativeLayout) findViewById(R.id.action_btn_back);
		listView = (PullToRefreshListView) findViewById(R.id.bid_listview);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		adapter = new Activity_BidingDetail$MyAdapter(this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().addHeaderView(headerView);
		actionLayout = (RelativeLayout) findViewById(R.id.operate_layout);
		competitiveList = new ArrayList<CompetitiveList>();
		tempList = new ArrayList<CompetitiveList>();
		// Loads the first page of 10, which matches page's starting value and pageSize.
		loadDetail(1, 10);

	}

	private void readIntentExtras() {
		bountyId = getIntent().getStringExtra("xid");
		isBid = getIntent().getBooleanExtra("isbid", false);
		isXs = getIntent().getBooleanExtra("isxs", false);
		extraId = getIntent().getStringExtra("id");
		isXuShang = getIntent().getBooleanExtra("isxushang", false);
		// Mode 0 is MODE_PRIVATE, and a missing user id yields an empty string.
		userId = getSharedPreferences("loginstate", 0).getString("userId", "");
	}

	/**
	 * Fetches the bounty detail together with one page of its bids. pageIndex is sent to the
	 * server, but whether the list is cleared depends on the page field, so callers set page
	 * before calling.
	 */
	private void loadDetail(int pageIndex, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("xuanShangId", bountyId);
		params.put("yongHuId", userId);
		params.put("dangQianYeMa", pageIndex);
		params.put("meiYeShuLiang", pageSize);
		System.out.println("zuo=bountyId=" + bountyId);
		Log.i("url",
				" url = http://203.0.113.10:8080/marketGateway/huoQuXuanShangXiangQing?"
						+ params.toString());
		MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuXuanShangXiangQing", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						System.out.println("zuo==" + response.toString());
						// The refresh spinner is stopped before parsing, so it stops even when the
						// code is not 1 or parsing throws.
						listView.onRefreshComplete();
						try {
							if (response.getString("code").equals("1")) {
								bountyDetail = JSON.parseObject(
										response.toString(),
										BountyDetail.class);
								// Page 1 replaces the list and later pages append to it; for
								// example, page 2 with 10 bids after page 1's 10 leaves 20 rows.
								if (page == 1) {
									competitiveList.clear();
								}
								// An empty bid page increments emptyPageCount, which
								// onPullUpToRefresh uses to tell the user there is no more.
								if (bountyDetail.getList().get(0)
										.getJingBiaoList().isEmpty()) {
									emptyPageCount++;
								}
								tempList.addAll(bountyDetail.getList().get(0)
										.getJingBiaoList());
								if (tempList.size() != 0) {
									competitiveList.addAll(tempList);
									tempList.clear();
								}
								titleText.setText(bountyDetail.getList().get(0)
										.getBiaoTi());
								nicknameText.setText(bountyDetail.getList()
										.get(0).getNiCheng());
								timeText.setText(bountyDetail.getList().get(0)
										.getChangJianShiJian());
								descText.setText(bountyDetail.getList().get(0)
										.getMiaoShu());
								stageText.setText(Dictionary.getStageName(bountyDetail
										.getList().get(0).getXueDuan()));
								gradeText.setText(Dictionary.getGradeName(bountyDetail
										.getList().get(0).getNianJi()));
								subjectText
										.setText(Dictionary
												.getSubjectName(bountyDetail
														.getList().get(0)
														.getXueKe()));
								priceText.setText("悬赏：￥ "
										+ bountyDetail.getList().get(0)
												.getJiaGeQi()
										+ "~"
										+ bountyDetail.getList().get(0)
												.getJiaGeZhi());
								// getCaoZuoBiaoZhi picks the action label. Value 0 shows the
								// bounty's state from getZhuangTai, for states 0 to 5, while
								// values 1 to 3 show the labels that onClick and the bid flow
								// check for. Any unlisted value leaves the previous text.
								if (bountyDetail.getList().get(0)
										.getCaoZuoBiaoZhi() == 0) {
									if (bountyDetail.getList().get(0)
											.getZhuangTai() == 0) {
										statusText.setText("悬赏中");
									} else if (bountyDetail.getList().get(0)
											.getZhuangTai() == 1) {
										statusText.setText("申请取消");
									} else if (bountyDetail.getList().get(0)
											.getZhuangTai() == 2) {
										statusText.setText("正常中标");
									} else if (bountyDetail.getList().get(0)
											.getZhuangTai() == 3) {
										statusText.setText("强制中标");
									} else if (bountyDetail.getList().get(0)
											.getZhuangTai() == 4) {
										statusText.setText("已过期");
									} else if (bountyDetail.getList().get(0)
											.getZhuangTai() == 5) {
										statusText.setText("已取消");
									}
								} else if (bountyDetail.getList().get(0)
										.getCaoZuoBiaoZhi() == 1) {
									statusText.setText("取消悬赏");
								} else if (bountyDetail.getList().get(0)
										.getCaoZuoBiaoZhi() == 2) {
									statusText.setText("取消竞标");
								} else if (bountyDetail.getList().get(0)
										.getCaoZuoBiaoZhi() == 3) {
									statusText.setText("竞标");
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This runs for every success response, even when the code is not 1, so
						// the list redraws from whatever competitiveList holds.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						listView.onRefreshComplete();
						// The next pull-up asks for the failed page again.
						if (page > 1) {
							page--;
						}
					}

				});

	}

	@Override
	public void initListeners() {
		backLayout.setOnClickListener(this);
		actionLayout.setOnClickListener(this);
		// nicknameText also routes to onClick, but its id has no case there, so the tap falls
		// through to default.
		nicknameText.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_bidingdetail);
		// The header is inflated without a parent because initData adds it to the list as a header
		// view; all header fields come from it, while statusText is looked up in the activity's
		// own layout.
		headerView = getLayoutInflater().inflate(
				R.layout.layout_biddetialheader, null);
		titleText = (TextView) headerView.findViewById(R.id.bid_title_text);
		nicknameText = (TextView) headerView
				.findViewById(R.id.bid_nickname_text);
		timeText = (TextView) headerView.findViewById(R.id.bid_time_text);
		descText = (TextView) headerView.findViewById(R.id.bid_desc_edit);
		stageText = (TextView) headerView.findViewById(R.id.stage_edit);
		gradeText = (TextView) headerView.findViewById(R.id.grade_edit);
		subjectText = (TextView) headerView.findViewById(R.id.subject_edit);
		statusText = (TextView) findViewById(R.id.bid_status_text);
		priceText = (TextView) headerView.findViewById(R.id.bid_price_text);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resets paging and the empty-page counter, then reloads page 1, which clears the list in
		// loadDetail.
		emptyPageCount = 0;
		page = 1;
		loadDetail(page, pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// From the third empty page on, each pull shows one of three hints in turn; for example, a
		// count of 3 gives the first, 4 the second, and 5 the third and resets the count to 0. The
		// next page is requested either way.
		if (emptyPageCount >= 3) {
			if (emptyPageCount % 3 == 0)
				SuperToastManager.makeText(this, "没有了,不要再拉了", 1).show();
			else if (emptyPageCount % 3 == 1)
				SuperToastManager.makeText(this, "真的没有了,不要再拉了", 1).show();
			else if (emptyPageCount % 3 == 2) {
				emptyPageCount = 0;
				SuperToastManager.makeText(this, "都说没有了,再拉也出不来...", 1).show();
			}
		}
		loadDetail(++page, pageSize);
	}

	final void showBidConfirm() {
		// The dialog has an empty title, and its button clicks go to confirmListener.
		DialogHelper.showConfirmDialog(Activity_BidingDetail.this, "",
				"你确定要竞标吗？", "取消", "确定", confirmListener);
	}

	DialogHelper.OnClickListener confirmListener = new DialogHelper.OnClickListener() {

		@Override
		public void onClick(View v) {

			// winBid runs only for the btnNegative view and only with a non-empty bid id; other
			// clicks do nothing here.
			if (v.getId() == R.id.btnNegative) {
				Log.i("test", "jingbiaoid = " + selectedJingBiaoId);
				if (selectedJingBiaoId != null && !selectedJingBiaoId.isEmpty()) {
					winBid(selectedJingBiaoId);
				}
			}
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with non-null result data triggers a reload, which clears the
		// current bids and starts again from page 1.
		if (data != null) {
			switch (requestCode) {
			case 100:
				if (competitiveList != null) {
					competitiveList.clear();
				}
				page = 1;
				loadDetail(1, 10);
				break;

			default:
				break;
			}
		}
	}
}
