/*
 * Shows the user's own resources one page at a time, with a footer for previous, next and reset, a
 * keyword search, and filters and a tag held in nullable fields. requestResources sends the
 * request with the current filters, and MyResourceResponseHandler writes the reply into resources,
 * states, lastPage, currentPage and the list. A long click enters edit mode, where states holds a
 * checked flag for each row; deleteSelected, tagSelected and selectAll work on those flags. Filter
 * and tag choices go out as CommonEvent posts and come back as ShaixuanResultEvent. onCreateView
 * injects views and adds the footer, and then onActivityCreated builds the adapter and sends the
 * first request.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.FilterInfo;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.event.CommonEvent;
import com.lanvovex.marketresource.tv.parent.event.LabellingEvent;
import com.lanvovex.marketresource.tv.parent.event.ShaixuanResultEvent;
import com.lanvovex.marketresource.tv.parent.event.ShowTabsEvent;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.KeyBoardUtils;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.view.CleanableEditText;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.Mode;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TabMyResourceFragment extends LazyFragment implements
		View.OnClickListener,
		com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private View rootView;
	private View footerView;

	/**
	 * Footer controls found in lazyLoad. pageNumberView is package-visible because the response
	 * handler sets its text.
	 */
	private TextView prevButton, nextButton, resetButton;
	TextView pageNumberView;

	/**
	 * Read by the adapter on every bind to show checkboxes and make rows toggle them.
	 */
	boolean editMode;

	/**
	 * These fields are set by the view injector in onCreateView and cleared by its reset.
	 */
	TextView backButton;
	TextView selectAllButton;
	TextView tagButton;
	TextView filterButton;
	CleanableEditText queryEdit;
	PullToRefreshListView listView;
	ProgressBar progressBar;
	LinearLayout addTagLayout;
	LinearLayout deleteLayout;
	LinearLayout tagAndDeleteLayout;

	DialogHelper dialog;

	/**
	 * 第一页
	 */
	int firstPage = 1;

	/**
	 * 当前页
	 */
	int currentPage;

	/**
	 * 一页展示的记录数
	 */
	int pageSize;

	/**
	 * Current filter. A null value is left out of the request entirely instead of being sent
	 * empty.
	 */
	Double minPrice;
	Double maxPrice;
	Integer subjectId;
	Integer stageId;
	Integer gradeId;
	Integer typeId;
	Integer sourceId;
	String tagId;
	String keyword;

	/**
	 * Set by the response handler when a page has fewer than pageSize rows; cleared by Prev,
	 * Reset, search and new filter or tag results.
	 */
	boolean lastPage;
	/**
	 * Set only by loadPage and cleared by the response handler; onClick ignores footer taps while
	 * it is true.
	 */
	boolean loading;

	/**
	 * resources and states are parallel lists: states.get(i) is the checked flag of
	 * resources.get(i), and the adapter and the delete and tag loops all index both with the same
	 * position.
	 */
	List<MyResc> resources;

	List<MyResourceState> states;

	MyResourceAdapter adapter;

	{
		// This initializer sits below firstPage's declaration, so firstPage is already 1 when
		// currentPage copies it.
		currentPage = firstPage;
		pageSize = 10;
		minPrice = null;
		maxPrice = null;
		subjectId = null;
		stageId = null;
		gradeId = null;
		typeId = null;
		sourceId = null;
		keyword = null;

		resources = new ArrayList<MyResc>();
		states = new ArrayList<MyResourceState>();
	}

	/**
	 * The single handler shared by every list request, whether from search, filters, paging or
	 * pull-to-refresh.
	 */
	MyResourceResponseHandler responseHandler = new MyResourceResponseHandler(this);

	private int selectedIndex = -1;

	/**
	 * Builds the delete list from the checked rows. With states [true, false, true], ids becomes
	 * "A/ta,C/tc" (id and type joined by '/'), and deleteIndexes becomes [0, -1, 2]; the -1 marks
	 * rows to keep.
	 */
	public void deleteSelected() {
		String ids = "";
		int[] deleteIndexes = new int[states.size()];
		boolean selectNothing = true;
		int index = 0;
		for (MyResourceState s : states) {
			if (s.checked) {
				ids += resources.get(index).getWoDeZiYuanId() + "/"
						+ resources.get(index).getZiYuanLeiXing() + ",";
				deleteIndexes[index] = index;
				selectNothing = false;
			} else {
				deleteIndexes[index] = -1;
			}
			index++;
		}
		
		// With nothing checked, only a toast is shown and no dialog opens.
		if (selectNothing) {
			SuperToastManager.makeText(getParentFragment().getActivity(), "请选择",
					0).show();
		}  else {
			final int[] deleteIndexes2 = deleteIndexes;
			if (!TextUtils.isEmpty(ids)) {
				// Removes the trailing comma; the string is never empty here because at least one
				// row was checked.
				ids = ids.substring(0, ids.length() - 1);
			}
			// Final copies let the dialog listener use the ids and indexes after this method
			// returns.
			final String idsToDelete = ids;
			DialogHelper.showConfirmDialog(getParentFragment().getActivity(),
					"", "确认删除？", "取消", "确定", new DialogHelper.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.btnPositive:
								break;

							default:
								deleteResources(idsToDelete, deleteIndexes2);
								break;
							}
						}
					});
		}


	}

	/**
	 * Opens the label screen for the checked rows. Checked ids
	 * are comma-joined and the trailing comma is removed.
	 */
	public void tagSelected() {
		String resourceIds = "";
		boolean selectNothing = true;
		int index = 0;
		for (MyResourceState s : states) {
			if (s.checked) {
				resourceIds += resources.get(index).getWoDeZiYuanId() + ",";
				selectNothing = false;
			} 
			index++;
		}
		if (selectNothing) {
			SuperToastManager.makeText(getParentFragment().getActivity(), "请选择",
					0).show();
		} else {
			if (!TextUtils.isEmpty(resourceIds)) {
				resourceIds = resourceIds.substring(0, resourceIds.length() - 1);
			}

			// Posts the comma-joined ids of every checked row as a label-binding request;
			// shareItem posts the same kind of event for a single id.
			CommonEvent event = new CommonEvent();
			event.bindLabels = true;
			event.resourceIds = resourceIds;
			EventBus.getDefault().post(event);
		}
	}

	public void cancel() {
		exitEditMode();
	}

	/**
	 * Leaves edit mode: clears every checked flag and redraws, so all checkboxes hide and every
	 * row turns white. It then slides the tag/delete bar down from one to two item heights and
	 * hides it, asks the host to show the tabs again, and swaps the back and select-all buttons
	 * for tag and filter.
	 */
	private void exitEditMode() {
		editMode = false;
		for (MyResourceState state : states) {
			state.checked = false;
		}
		adapter.notifyDataSetChanged();

		AnimatorSet animatorSet = new AnimatorSet();
		float height = getParentFragment().getActivity().getResources().getDimension(R.dimen.resource_unselect_item_height);
		animatorSet
		.playTogether(ObjectAnimator
				.ofFloat(tagAndDeleteLayout,
						"translationY",
						height,
						height * 2));
		animatorSet.setInterpolator(new AccelerateInterpolator());
		animatorSet.setDuration(200).start();
		tagAndDeleteLayout.setVisibility(View.GONE);

		ShowTabsEvent event = new ShowTabsEvent();
		event.tabsVisible = true;
		EventBus.getDefault().post(event);

		backButton.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.GONE);
		tagButton.setVisibility(View.VISIBLE);
		filterButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Also turns edit mode on, so select-all works even before a long click; the redraw paints
	 * every row in the checked colour.
	 */
	public void selectAll() {
		editMode = true;
		for (MyResourceState state : states) {
			state.checked = true;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Carries the current tagId, which may be null, to whichever subscriber opens the tag chooser.
	 */
	public void openTag() {
		CommonEvent event = new CommonEvent();
		event.chooseTag = true;
		event.tagId = tagId;
		EventBus.getDefault().post(event);
	}

	/**
	 * Packs the current filter into a FilterInfo. The price goes in as a two-string array only
	 * when both bounds are set, so a range with one bound is not passed on.
	 */
	public void openFilter() {
		CommonEvent event = new CommonEvent();
		event.filterEnabled = true;
		FilterInfo filterInfo = new FilterInfo();
		filterInfo.setXueKe(subjectId);
		filterInfo.setXueDuan(stageId);
		filterInfo.setNianJi(gradeId);
		filterInfo.setZiyuanLeixing(typeId);
		filterInfo.setZiyuanLaiyuang(sourceId);
		if (minPrice != null && maxPrice != null) {
			filterInfo.setJiaGe(new String[] {minPrice + "", maxPrice + ""});
		}
		event.filterInfo = filterInfo;
		EventBus.getDefault().post(event);
	}

	/**
	 * Deletes one row through the same path as deleteSelected, with a one-element index array
	 * holding that row's position.
	 */
	public void confirmDeleteItem(View view, final int position) {
		DialogHelper.showConfirmDialog(getParentFragment().getActivity(), "",
				"确定删除", "取消", "确认", new DialogHelper.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btnPositive:
							break;

						default:
							String id = resources.get(position).getWoDeZiYuanId()
									+ "/" + resources.get(position).getZiYuanLeiXing();
							deleteResources(id, new int[] {position});
							break;
						}
					}
				});
	}

	/**
	 * Posts the row's id together with the MyResc itself under sendResource.
	 */
	public void tagItem(View view, int position) {
		CommonEvent event = new CommonEvent();
		event.sendResource = true;
		event.resourceId = resources.get(position).getWoDeZiYuanId();
		event.myResc = resources.get(position);
		EventBus.getDefault().post(event);
	}

	/**
	 * Sends a single id in resourceIds, which is the same field tagSelected fills with a
	 * comma-joined list.
	 */
	public void shareItem(View view, int position) {
		CommonEvent event = new CommonEvent();
		event.bindLabels = true;
		event.resourceIds = resources.get(position).getWoDeZiYuanId();
		EventBus.getDefault().post(event);
	}

	/**
	 * Views must be injected and footerView inflated before lazyLoad, because lazyLoad adds the
	 * footer to the injected list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.loading_view, null);
		footerView = inflater.inflate(R.layout.resource_paging, null);
		ButterKnife.inject(this, rootView);
		lazyLoad();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
		// The adapter wraps the same resources list that the response handler clears and refills,
		// so only notifyDataSetChanged is needed after a reply.
		adapter = new MyResourceAdapter(this, resources);
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Acts on the search action or an Enter key event. Empty text shows a toast and
				// still consumes the action, so no request is sent.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (TextUtils.isEmpty(queryEdit.getText().toString())) {
						SuperToastManager
								.makeText(getParentFragment().getActivity(), "请输入资源名",
										1).show();

						return true;
					}
					KeyBoardUtils.hideSoftKeyboard(getParentFragment().getActivity());

					// A new keyword restarts from the first page and drops every filter, but tagId
					// is kept.
					keyword = queryEdit.getText().toString();
					lastPage = false;
					currentPage = firstPage;
					minPrice = null;
					maxPrice = null;

					subjectId = null;
					stageId = null;
					gradeId = null;
					typeId = null;
					sourceId = null;

					requestResources(currentPage, pageSize, minPrice, maxPrice,
							subjectId, stageId, gradeId, typeId, sourceId,
							tagId, keyword);
					return true;
				}
				return false;
			}

		});

		queryEdit
				.setOnDeleteClickListener(new CleanableEditText.OnDeleteClickListener() {

					@Override
					public void onDeleteClick() {
						KeyBoardUtils.hideSoftKeyboard(getParentFragment().getActivity());

						keyword = null;
						lastPage = false;
						currentPage = firstPage;
						minPrice = null;
						maxPrice = null;

						subjectId = null;
						stageId = null;
						gradeId = null;
						typeId = null;
						sourceId = null;

						requestResources(currentPage, pageSize, minPrice,
								maxPrice, subjectId, stageId, gradeId, typeId,
								sourceId, tagId, keyword);
					}

				});

		// First load, made with the defaults from the instance initializer: page 1, size 10 and no
		// filters.
		requestResources(currentPage, pageSize, minPrice, maxPrice, subjectId,
				stageId, gradeId, typeId, sourceId, tagId, keyword);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);	
		// Registered from attach to detach, so the onEvent methods below only receive events while
		// the fragment is attached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getFrameLayoutId() {
		return 0;
	}

	@Override
	public void onDestroy() {	
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {	
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> view, View convertView, int position,
			long id) {
		// ListView positions count header views, so they are subtracted. With one header, position
		// 1 maps to row 0, and a footer position fails the upper bound and is ignored.
		int index = position
				- ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
		if (index >= 0 && index < resources.size()) {
			CommonEvent event = new CommonEvent();
			event.openDrawer = true;
			// Posts the open-drawer request first and then the MyResc itself as a separate event.
			EventBus.getDefault().post(event);

			EventBus.getDefault().post(resources.get(index));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> view, View convertView,
			int position, long id) {
		int index = position
				- ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
		// A long click on a real row enters edit mode, hides the tabs, swaps the header buttons,
		// and slides the tag/delete bar up from one item height to 0.
		if (index >= 0 && index < resources.size()) {
			editMode = true;
			adapter.notifyDataSetChanged();
	
			backButton.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);
			tagButton.setVisibility(View.GONE);
			filterButton.setVisibility(View.GONE);
	
			ShowTabsEvent event = new ShowTabsEvent();
			event.tabsVisible = false;
			EventBus.getDefault().post(event);
	
			AnimatorSet set = new AnimatorSet();
			float height = getParentFragment().getActivity().getResources().getDimension(R.dimen.resource_unselect_item_height);
			set.playTogether(ObjectAnimator
					.ofFloat(tagAndDeleteLayout,
							"translationY",
							height,
							0));
			set.setInterpolator(new AccelerateInterpolator());
			set.setDuration(200).start();
			tagAndDeleteLayout.setVisibility(View.VISIBLE);
		}

		// Returning true consumes the long click, including on header or footer positions, so
		// onItemClick does not also fire for it.
		return true;
	}

	@Override
	protected void lazyLoad() {
		prevButton = (TextView)footerView.findViewById(R.id.tv_prev);
		pageNumberView = (TextView)footerView.findViewById(R.id.tv_pageNumber);
		nextButton = (TextView)footerView.findViewById(R.id.tv_next);
		resetButton = (TextView)footerView.findViewById(R.id.tv_reset);

		((ListView)listView.getRefreshableView()).addFooterView(footerView);
		prevButton.setOnClickListener(this);
		pageNumberView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		footerView.setOnClickListener(this);
	}

	@Override
	protected void setupViews() {
		dialog = new DialogHelper(getParentFragment().getActivity());
		dialog.createMessageDialog("", false);
	}

	/**
	 * A finished labelling ends edit mode and clears every selection.
	 */
	public void onEvent(LabellingEvent event) {
		if (event.labelled) {
			exitEditMode();
		}
	}

	public void onEvent(ShaixuanResultEvent event) {
		if (event.data != null) {
			// Code 100 carries filter extras, and each one replaces its field. Keyword and tagId
			// are kept. The price bounds stay null unless parsePriceRange returns a range.
			if (event.resultCode == 100) {

				subjectId = Dictionary.getSubjectCode(event.data.getStringExtra("subject"));
				stageId = Dictionary.getStageCode(event.data.getStringExtra("stages"));
				gradeId = Dictionary.getGradeCode(event.data.getStringExtra("grade"));
				typeId = Dictionary.getResourceTypeCode(event.data.getStringExtra("type"));
				sourceId = Dictionary.getSourceCode(event.data.getStringExtra("from"));
				// Empties the shown rows at once; the request below refills them from page 1.
				resources.clear();
				minPrice = null;
				maxPrice = null;
				Double[] priceRange = Dictionary.parsePriceRange(event.data.getStringExtra("price"));
				if (priceRange != null) {
					minPrice = priceRange[0];
					maxPrice = priceRange[1];
				}

				lastPage = false;
				currentPage = firstPage;
				requestResources(currentPage, pageSize, minPrice, maxPrice, subjectId,
						stageId, gradeId, typeId, sourceId, tagId, keyword);
			} else if(event.resultCode == 101) {
				tagId = event.data.getStringExtra("CHOOSE_TAG_RESULT");
				if (tagId == null) {
					minPrice = null;
					maxPrice = null;
					subjectId = null;
					stageId = null;
					gradeId = null;
					typeId = null;
					sourceId = null;
					keyword = null;
				}
				lastPage = false;
				currentPage = firstPage;
				requestResources(currentPage, pageSize, minPrice, maxPrice, subjectId,
						stageId, gradeId, typeId, sourceId, tagId, keyword);
			}
		}
	}

	/**
	 * Sends the "id/type" list together with the user id. On code "1" it removes the marked rows
	 * from resources and states at the same indexes, so the two lists stay parallel. The loading
	 * dialog closes on success, failure and a bad reply alike.
	 */
	public void deleteResources(String ids, final int[] deleteIndexes) {
		dialog.showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("woDeZiYuanIdHeLeiXings", ids);
		params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
		MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/shanChuZiYuan", params,
				new JsonHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						dialog.dismissDelayed();
						try {
							if (response.getString("code").equals("1")) {	
								// Removes from the end backwards. For [0, -1, 2], row 2 goes first
								// and then row 0; going forwards, removing row 0 would shift row 2
								// to index 1.
								for (int i=deleteIndexes.length-1;i>=0;i--) {
									if (deleteIndexes[i] != -1) {						
										resources.remove(deleteIndexes[i]);
										states.remove(deleteIndexes[i]);
									}					
								}
								adapter.notifyDataSetChanged();
								SuperToastManager.makeText(getParentFragment().getActivity(), "删除成功",
										0)
										.show();
							} else {
								SuperToastManager.makeText(getParentFragment().getActivity(), "删除失败",
										0)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						dialog.dismissDelayed();
						SuperToastManager.makeText(getParentFragment().getActivity(), "删除失败",
								0)
								.show();
					}

				});


	}

	@Override
	public void onClick(View view) {
		// Footer taps are ignored while a paging request is in flight.
		if (!loading) {
			switch (view.getId()) {
			case R.id.tv_next:
				if (lastPage) {
					SuperToastManager
					.makeText(getActivity(), "已经是最后一页了",
							1).show();
					return;
				}
				// Advances before the reply arrives; if page 4 comes back empty, the response
				// handler steps back to 3.
				currentPage++;
				loadPage(currentPage);

				break;
			case R.id.tv_prev:
				if (currentPage==firstPage
						) {
					SuperToastManager
					.makeText(getActivity(), "已经是第一页了",
							1).show();
					return;
				}
				// Going back means a later page exists again, so lastPage is cleared.
				lastPage = false;
				currentPage--;

				loadPage(currentPage);
				break;
			case R.id.tv_reset:
				// Reset clears paging and the filter fields but keeps keyword and tagId.
				lastPage = false;
				currentPage = firstPage;
				minPrice = null;
				maxPrice = null;

				subjectId = null;
				stageId = null;
				gradeId = null;
				typeId = null;
				sourceId = null;

				loadPage(currentPage);
				break;
			}
		}
	}

	/**
	 * Only this path sets loading, so search, filter and pull requests do not block the footer.
	 */
	private void loadPage(int pageNo) {
		loading = true;
		requestResources(pageNo, pageSize, minPrice,
				maxPrice, subjectId, stageId, gradeId, typeId,
				sourceId, tagId, keyword);
	}

	/**
	 * The parameters shadow the same-named fields, and callers pass the fields. User id, page
	 * number and page size are always sent. Every other value is added only when it is non-null.
	 * The progress bar shown here is hidden by responseHandler on success or failure.
	 */
	final void requestResources(int currentPage, int pageSize, Double minPrice,
			Double maxPrice, Integer subjectId, Integer stageId,
			Integer gradeId, Integer typeId, Integer sourceId, String tag,
			String keyWord) {
		progressBar.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
		params.put("dangQianYeMa", currentPage);
		params.put("meiYeShuLiang", pageSize);

		if (minPrice != null) {
			params.put("jiaGeQi", minPrice);
		}
		if (maxPrice != null) {
			params.put("jiaGeZhi", maxPrice);
		}
		if (subjectId != null) {
			params.put("xueKe", subjectId);
		}
		if (stageId != null) {
			params.put("xueDuan", stageId);
		}
		if (gradeId != null) {
			params.put("nianJi", gradeId);
		}
		if (typeId != null) {
			params.put("leiXing", typeId);
		}
		if (sourceId != null) {
			params.put("ziYuanLaiYuan", sourceId);
		}
		if (tag != null) {
			params.put("biaoQianId", tag);
		}
		if (keyWord != null) {
			params.put("guanJianZi", keyWord);
		}

		Log.i("url", "my floder = http://203.0.113.10:8080/marketGateway/huoQuWoDeZiYuan?" + params.toString());
		MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuWoDeZiYuan",
				params, responseHandler);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down always reloads the first page with the current filters, keyword and tag.
		currentPage = firstPage;
		requestResources(currentPage, pageSize, minPrice,
				maxPrice, subjectId, stageId, gradeId, typeId,
				sourceId, tagId, keyword);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pre-increments currentPage, so the field already names the requested page when the reply
		// is handled.
		requestResources(++currentPage, pageSize, minPrice,
				maxPrice, subjectId, stageId, gradeId, typeId,
				sourceId, tagId, keyword);
	}

}
