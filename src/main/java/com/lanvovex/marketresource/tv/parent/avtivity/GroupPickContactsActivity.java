/*
 * Shows the signed-in user's friend list with checkboxes so that members can be picked for a
 * group, and hands the picked ids back to the caller. onCreate reads the group id and the existing
 * member ids from the intent, shows a loading dialog and calls getContactList. That request sorts
 * the friends by id, drops existing members and binds the rest to PickContactAdapter; it also
 * passes the remaining ids to addMembers, which fetches their details for the adapter. The adapter
 * keeps one checked flag per row, and save reads those flags to build the result.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.ContactAdapter;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.GoodFriendsListInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuYongHuXiangQingResult;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.view.Sidebar;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class GroupPickContactsActivity extends EMBaseActivity {

	DialogHelper loadingDialog;
	ListView contactListView;
	
	/**
	 * Set true only when the intent carries no groupId.
	 */
	protected boolean isNewGroup;
	/**
	 * When true, checking a row clears the checked flag of every other row (see the adapter's
	 * listener).
	 */
	boolean singleChoice;
	PickContactAdapter adapter;
	/**
	 * Ids already in the group, from the "GroupMembers" extra; after onCreate it is never null.
	 */
	List<String> existingMembers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_group_pick_contacts);
		loadingDialog = new DialogHelper(this);
		loadingDialog.createMessageDialog("正在加载中...", false);
		// Stays up until the friend-list request ends; the success handler and both failure
		// handlers dismiss it.
		loadingDialog.showLoadingDialog();
		
		String groupId = getIntent().getStringExtra("groupId");
		existingMembers = getIntent().getStringArrayListExtra("GroupMembers");
		
		if(groupId == null){
			isNewGroup = true;
		}
		// An absent extra becomes an empty list, so isExistingMember and the contains calls below
		// never hit null.
		if(existingMembers == null)
			existingMembers = new ArrayList<String>();
		
		getContactList();
	}

	/**
	 * Loads the friend list and builds the whole picker UI in the success callback, so the list
	 * view has no adapter until the response arrives.
	 */
	private void getContactList() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
		Log.v("test", "getmygoodfriends = http://203.0.113.10:8080/marketGateway/huoQuHaoYouLieBiao?" + params.toString());

		MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuHaoYouLieBiao", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						System.out.println("kankna = " + response.toString());
						GoodFriendsListInfo friendsListInfo = JSON.parseObject(response.toString(),
								GoodFriendsListInfo.class);
						List<User> userList = friendsListInfo.getList();
						// Collects ids as a comma-terminated string, e.g. non-members "a" and "b"
						// give "a,b,".
						String nonMemberIds = "";
						for (User user : userList) {
							// Rows whose id is "item_new_friends" or "item_groups" are left out of
							// the detail request.
							if (!user.getYongHuId().equals("item_new_friends") & !user.getYongHuId().equals("item_groups")){
								if(!isExistingMember(user.getYongHuId()))
									nonMemberIds += user.getYongHuId() + "," ;
							}
						}
						// Orders rows by yongHuId with String.compareTo, e.g. "a10" before "a9";
						// the sidebar is attached to this ordering.
						Collections.sort(userList, new Comparator<User>() {

							@Override
							public int compare(User user1, User user2) {
								return user1.getYongHuId().compareTo(user2.getYongHuId());
							}

						});
						contactListView = (ListView) findViewById(R.id.list);
						// Existing members are removed before the adapter is built, so
						// checkedStates is sized to the filtered list and each index matches a
						// shown row.
						removeExistingMembers(userList);
						adapter = new PickContactAdapter(GroupPickContactsActivity.this, R.layout.row_contact_with_checkbox,
								userList);
						contactListView.setAdapter(adapter);
						((Sidebar) findViewById(R.id.sidebar)).setListView(contactListView);
						// Tapping anywhere on a row toggles its checkbox, which fires the listener
						// set in getView that records the new state.
						contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// 切换checkbox状态
								((CheckBox) view.findViewById(R.id.checkbox)).toggle();
							}
						});
						if(!TextUtils.isEmpty(nonMemberIds)){
							// Strips the trailing comma, e.g. "a,b," becomes "a,b"; skipped
							// entirely when no id was collected.
							String userIds = nonMemberIds.substring(0, nonMemberIds.length() -1);
							addMembers(userIds);
						}
						loadingDialog.dismissDelayed();
					}

					// On either failure overload the dialog closes but no adapter is created, so
					// save then does nothing.
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						loadingDialog.dismissDelayed();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						loadingDialog.dismissDelayed();
					}
				});
	}
	
	/**
	 * Linear scan using member.equals, so member must not be null.
	 */
	final boolean isExistingMember(String member){
		for(String exists : existingMembers){
			if(member.equals(exists))
				return true;
		}
		return false;
	}
	
	/**
	 * Walks from the end so that removing index i does not shift rows not yet checked; e.g. in a
	 * list of 3, removing index 2 leaves indices 0 and 1 in place.
	 */
	private void removeExistingMembers(List<User> contactList){
		for(int i=contactList.size() -1 ; i>=0; i--){
			if(isExistingMember(contactList.get(i).getYongHuId())){
				contactList.remove(i);
			}
		}
	}

	/**
	 * Returns the picked ids as a String array under "newmembers" with RESULT_OK and closes;
	 * before the list has loaded it stays open.
	 */
	public void save(View view) {

		List<String> newmembers = getToBeAddMembers();
		if (newmembers != null) {
			setResult(RESULT_OK, new Intent().putExtra("newmembers", newmembers.toArray(new String[0])));
			finish();
		}

	}
	
	/**
	 * Returns null while the adapter is not built; otherwise the ids of checked rows that are not
	 * existing members, possibly an empty list.
	 */
	private List<String> getToBeAddMembers(){
		List<String> members = new ArrayList<String>();
		if(adapter == null)
			return null;
		int length = adapter.checkedStates.length;
		for (int i = 0; i < length; i++) {
			String username = adapter.getUserAt(i).getYongHuId();
			// if this user has checked
			if (adapter.checkedStates[i]) {
				if(!existingMembers.contains(username))
					members.add(username);
			}
		}
		return members;
	}
	
	/**
	 * Contact adapter that keeps a checked flag for each position and restores it whenever a row
	 * view is bound or reused.
	 */
	class PickContactAdapter extends ContactAdapter{
		/**
		 * Index-aligned with the list given to the constructor; its length is fixed there.
		 */
		boolean[] checkedStates;
		/**
		 * Filled by addMembers with the fetched user details; setting it triggers a redraw.
		 */
		private List<UserInfo> users;
		
		public void setUsers(List<UserInfo> users) {
			this.users = users;
			
			notifyDataSetChanged();
		}
		
		public PickContactAdapter(Context context, int resource, List<User> objects) {
			super(context, resource, objects);
			checkedStates = new boolean[objects.size()];
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			final String yongHuId = getUserAt(position).getYongHuId();
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			
			// Existing members get the gray checkbox drawable, everyone else the green one.
			if(existingMembers != null && existingMembers.contains(yongHuId)){
				checkBox.setButtonDrawable(R.drawable.em_checkbox_bg_gray_selector);
			} else {
				checkBox.setButtonDrawable(R.drawable.em_checkbox_bg_green_selector);
			}

			if (checkBox != null) {
				// The listener is replaced before the checked state is restored below, so a reused
				// row view writes to this position and not to the position it showed before.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// existing members always stay checked
                        if(existingMembers.contains(yongHuId)){
                            checkBox.setChecked(true);
                            isChecked = true;
						}
						checkedStates[position] = isChecked;
						// in single choice mode, clear every other selection
						if(singleChoice && isChecked){
							for(int i=0; i<checkedStates.length; i++){
								if(i != position){
									checkedStates[i] = false;
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
				// Restores the box from checkedStates because reused row views keep the previous
				// row's state.
				if(existingMembers.contains(yongHuId)){
					checkBox.setChecked(true);
					checkedStates[position] = true;
				} else {
					checkBox.setChecked(checkedStates[position]);
				}
			}

			return view;
		}

	}

	/**
	 * Handler for the title bar's back control; closes the picker without setting a result.
	 */
	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * userIds is a comma-separated id list; the returned user details go to the adapter, which
	 * redraws.
	 */
	public void addMembers(String userIds){

		// The response is parsed into HuoQuYongHuXiangQingResult in processOriginDataFromServer
		// and passed to onRequestSuccess; adapter must already exist, which holds when called from
		// getContactList.
		new EasemobModel(1).fetchGroupUserInfos(userIds,new MCacheRequest<BaseInfo>() {

			@Override
			public void onRequestFail(FailData failData) {
				// A failure only reaches the superclass; the adapter's user details stay
				// unchanged.
				super.onRequestFail(failData);
			}
			@Override
			public BaseInfo processOriginDataFromServer(JsonData data) {
				return JSON.parseObject(data.toString(),
						HuoQuYongHuXiangQingResult.class);
			}

			@Override
			public void onRequestSuccess(BaseInfo info) {
				// The cast holds because processOriginDataFromServer always returns this type.
				HuoQuYongHuXiangQingResult result = (HuoQuYongHuXiangQingResult) info;
				List<UserInfo> users = result.getList();
				adapter.setUsers(users);
			}
		});
	}
}
