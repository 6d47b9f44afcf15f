/*
 * Lets the user pick one tag from a list loaded from the server, then reports the choice.
 * onCreateView sets up an empty list with row 0 selected, and onActivityCreated starts the
 * request. The reply handler fills tags, adds a first entry ahead of the rest and moves the
 * selection to the preselected id. A click stores the new row in selectionState, which the adapter
 * reads. OK posts the chosen id on EventBus and pops the back stack.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.content.Intent;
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
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BiaoQianInfo;
import com.lanvovex.marketresource.tv.parent.entity.MyTags;
import com.lanvovex.marketresource.tv.parent.event.ShaixuanResultEvent;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class LabelFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Set from the argument in onCreate and replaced on each click; OK sends it as it stands,
	 * which may be null.
	 */
	String selectedTagId;
	private String selectedTagName;
	/**
	 * Holds the selected row index under the key CHOOSE_TAG_POSITION. The adapter compares it with
	 * each row's position to place the check icon.
	 */
	Map<String, Integer> selectionState = new HashMap<String, Integer>();
	@InjectView(R.id.rl_back_seletag)
	RelativeLayout backLayout;
	@InjectView(R.id.rl_seltagok)
	RelativeLayout okLayout;
	@InjectView(R.id.lv_tag)
	ListView tagListView;

	/**
	 * The adapter reads this list directly, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	List<BiaoQianInfo> tags;
	private List<String> tagNames;
	LabelFragment$MyAdapter tagAdapter;
	private View rootView;

	/**
	 * The param goes into the arguments, and onCreate reads it back as the id of the tag to
	 * preselect.
	 */
	public static LabelFragment newInstance(String param) {
		LabelFragment fragment = new LabelFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param);
		fragment.setArguments(args);
		return fragment;
	}

	public LabelFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			selectedTagId = getArguments().getString(ARG_PARAM1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_label, container, false);
		ButterKnife.inject(this, rootView);
		backLayout.setOnClickListener(this);
		tagListView.setOnItemClickListener(this);
		tagListView.setOnItemLongClickListener(this);
		okLayout.setOnClickListener(this);

		// The lists are rebuilt whenever the view is created, and row 0 stays marked until the
		// reply or a click changes it.
		tags = new ArrayList<BiaoQianInfo>();
		tagNames = new ArrayList<String>();
		selectionState.put("CHOOSE_TAG_POSITION", 0);

		tagAdapter = new LabelFragment$MyAdapter(this);
		tagListView.setAdapter(tagAdapter);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName()); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request starts here because the reply writes into tags and tagAdapter, which
		// onCreateView sets up.
		getMyTags();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * 获取我的标签
	 */
	private void getMyTags() {
		String url = "http://203.0.113.10:8080/marketGateway/huoQuQoDeBiaoQian";
		RequestParams param = new RequestParams();
		param.put("yongHuId", MyApplication.getInstance().getUser_2()
				.getYongHuId());

		Log.i("test", "APPFINAL.getMyTag = " + url + "?"
				+ param.toString());

		MyApplication.httpClient.get(url, param, new MyTagsResponseHandler(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing first keeps the map to a single entry. Header rows are subtracted so the
		// position indexes tags: with one header, clicked position 3 becomes index 2.
		selectionState.clear();
		selectionState.put("CHOOSE_TAG_POSITION",
				position - tagListView.getHeaderViewsCount());
		selectedTagName = tags.get(
				position - tagListView.getHeaderViewsCount()).getBiaoQianMing();
		selectedTagId = tags.get(position - tagListView.getHeaderViewsCount())
				.getBiaoQianId();
		tagAdapter.notifyDataSetChanged();

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back_seletag:
			popBackStack();
			break;
		case R.id.rl_seltagok:
			Activity activity = this.getActivity();
			// The id travels wrapped like an activity result, with code 101 and RESULT_OK, so a
			// subscriber can treat it the same way.
			Intent data = new Intent().putExtra("CHOOSE_TAG_RESULT", selectedTagId);
			ShaixuanResultEvent evt = new ShaixuanResultEvent(101,
					Activity.RESULT_OK, data);
			EventBus.getDefault().post(evt);
			
			popBackStack();
			break;
		default:
			break;
		}
	}
	
	private void popBackStack() {
		getFragmentManager().popBackStack();
	}

	private static final String ARG_PARAM1 = "param1";

	/**
	 * Static, so it reaches the fragment only through this field. It writes the parsed reply into
	 * that fragment's list and selection.
	 */
	static class MyTagsResponseHandler extends JsonHttpResponseHandler {
		MyTagsResponseHandler(LabelFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			System.out.println("kankan my tags = " + response.toString());
			MyTags myTags = JSON.parseObject(response.toString(), MyTags.class);
			// Only the code "1" counts as success. Any other code shows a failure toast and leaves
			// the list unchanged.
			if(myTags.getCode().equals("1")) {
				this.fragment.tags.clear();
				// This entry gets a name but no id, and it sits ahead of the server tags, so row 0
				// is never matched by id.
				BiaoQianInfo biaoQianInfo = new BiaoQianInfo();
				biaoQianInfo.setBiaoQianMing("\u5168\u90e8");
				this.fragment.tags.add(biaoQianInfo);
				this.fragment.tags.addAll(myTags.getList());
				if(this.fragment.selectedTagId != null) {
					CLog.d("LabelFragment", "tagId = " + this.fragment.selectedTagId);
					// Counts up to the row whose id equals selectedTagId. If that is the second
					// server tag, index becomes 2 because of the added first entry. When no id
					// matches, the stored position stays as it was.
					int index = 0;
					Iterator<BiaoQianInfo> iterator = this.fragment.tags.iterator();

					while(iterator.hasNext()) {
						BiaoQianInfo tag = iterator.next();
						if(tag.getBiaoQianId() != null && tag.getBiaoQianId().equals(this.fragment.selectedTagId)) {
							this.fragment.selectionState.put("CHOOSE_TAG_POSITION", index);
							break;
						}

						++index;
					}
				}

				this.fragment.tagAdapter.notifyDataSetChanged();
			} else {
				SuperToastManager.makeText(this.fragment.getActivity(), "获取标签失败", 1).show();
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
			// The fragment may have been detached by the time the request fails, so the toast is
			// shown only while an activity exists.
			if(this.fragment.getActivity() != null) SuperToastManager.makeText(this.fragment.getActivity(), "获取标签失败", 1).show();
		}

		final LabelFragment fragment;
	}
}
