/*
 * Receives the JSON reply of the "my resources" list request and applies it to the fragment's
 * shared fields. On success it parses the "list" array into MyResc objects and decides whether
 * this is the last page. It replaces the shown page, rebuilds states as one unchecked entry per
 * row, and then refreshes the list, scroll position and page label. On failure it only ends the
 * loading state and shows the current page number.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.util.KeyBoardUtils;

import in.srain.cube.util.CLog;

import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MyResourceResponseHandler extends JsonHttpResponseHandler {

	final TabMyResourceFragment fragment;

	MyResourceResponseHandler(TabMyResourceFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode,
			Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Clearing loading lets the footer buttons in TabMyResourceFragment.onClick respond again.
		fragment.loading = false;
		CLog.d(fragment.tag, response.toString());
		fragment.progressBar.setVisibility(View.GONE);
		KeyBoardUtils.hideSoftKeyboard(fragment.getParentFragment().getActivity());
		// A reply without a "list" key leaves resources, states and the page label unchanged.
		if (response.has("list")) {
			try {
				List<MyResc> list = JSON.parseArray(response.getString("list"), MyResc.class);
				// With pageSize 10, a reply of 7 items (or 0) marks the last page, and the Next
				// button then stops at a toast.
				if (list.isEmpty() || list.size() < fragment.pageSize) {
					fragment.lastPage = true;
				}
				// A non-empty page replaces the old rows. An empty reply clears the rows only on
				// the first page, so a later empty page keeps the previous rows on screen.
				if (!list.isEmpty()) {
					fragment.resources.clear();
					fragment.states.clear();
					fragment.resources.addAll(list);
				} else if (fragment.currentPage == fragment.firstPage) {
					fragment.resources.clear();
					fragment.states.clear();
				}
				// Steps back from a page that came back empty. On page 3, Next sets page 4; an
				// empty reply restores 3 and keeps page 3's rows.
				if (list.isEmpty() && fragment.currentPage > fragment.firstPage) {
					fragment.currentPage--;
				}
				// one unchecked state per loaded item
				for (MyResc r : list) {
					MyResourceState state = new MyResourceState(false);
					fragment.states.add(state);
				}
				// Ends the pull-to-refresh indicator and redraws the rows from the updated lists.
				fragment.listView.onRefreshComplete();
				fragment.adapter.notifyDataSetChanged();
				// Scrolls to the top only when new rows were loaded.
				if (!list.isEmpty()) {
					((ListView)fragment.listView.getRefreshableView()).setSelection(0);
					CLog.d(fragment.tag, "setSelection(0");
				}

				fragment.pageNumberView.setText(fragment.currentPage + "");


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		fragment.loading = false;
		fragment.progressBar.setVisibility(View.GONE);
		// Shows currentPage as it stands, which Next or a pull-up has already advanced before
		// sending the request.
		fragment.pageNumberView.setText(fragment.currentPage + "");
	}
}
