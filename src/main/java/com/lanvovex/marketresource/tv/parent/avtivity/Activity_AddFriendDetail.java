/*
 * Loads another user's profile by id and lets the viewer chat with them, send a contact request,
 * or delete the contact. initViews sets the layout. initData then reads the id extras and the
 * stored login id, binds the views, shows a loading dialog and calls getData, which sends one GET
 * through the shared client. UserInfoJsonHttpResponseHandler fills the views, stores userInfo and
 * clears requesting. initListeners uses the layouts bound in initData, so it must run after it.
 * Deleting goes through EasemobModel, and only then are the cached contact and the conversation
 * removed.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

public class Activity_AddFriendDetail extends BaseActivity
{
	private RelativeLayout backLayout ;
	private RelativeLayout addLayout ;
	RelativeLayout chatLayout;
	RelativeLayout deleteLayout;
	ImageView avatarView;
	TextView nickname;
	TextView displayName;
	TextView genderText;
	TextView ageText;
	TextView signatureText;
	TextView actionText;
	TextView address;
	TextView subject;
	TextView grade;
	TextView community;
	TextView resourceCount;
	ImageView genderIcon;
	
	/**
	 * Set only by the response handler after a result code "1"; until then it is null, and taps on
	 * the chat row do nothing.
	 */
	UserInfo userInfo;
	
	String friendId;
	/**
	 * Copied from the response, with 0 when the server sends no value; 0 selects the girl label
	 * and icon.
	 */
	int gender;
	
	private String currentUserId;//当前登陆用户的Id
	private String targetUserId;//点击对象的Id
	
	DialogHelper dialogHelper;
	
	/**
	 * Created in initData before getData, because getData passes this object to the client.
	 */
	UserInfoJsonHttpResponseHandler responseHandler;
	
	/**
	 * Lets only one lookup run at a time; the handler resets it on success and in both failure
	 * callbacks.
	 */
	boolean requesting = false;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_add_friend_detail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.rl_add_friend:
			if(userInfo==null){
				
			}
			break;
		case R.id.rl_chat:
			if(userInfo!=null){
				// Flag "0" opens ChatActivity with the target id and flag "1" sends a contact
				// request. The handler sets this row's label to match the same flag.
				if(userInfo.getPengYouBiaoZhi().equals("0")){
					startActivity(new Intent(Activity_AddFriendDetail.this, ChatActivity.class).putExtra("userId", targetUserId));
				}else if(userInfo.getPengYouBiaoZhi().equals("1")){
					addFriend(targetUserId);
				}else if(userInfo.getPengYouBiaoZhi().equals("2")){
				}
			}
			break;
			
		case R.id.rl_delete:
			// No userInfo check is made here; the handler makes this row visible only when the
			// flag is "0".
			deleteFriend();
			break;
			
		default:
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the activity's reference. A request still in flight can still call the handler,
		// but the handler reaches the activity only through its weak reference.
		responseHandler=null;
		
	}

	@Override
	public void initData() {
		
		readIntentExtras();
		backLayout = (RelativeLayout) findViewById(R.id.iv_back);
		chatLayout = (RelativeLayout) findViewById(R.id.rl_chat);
		addLayout = (RelativeLayout) findViewById(R.id.rl_add_friend);
		deleteLayout = (RelativeLayout)findViewById(R.id.rl_delete);
		resourceCount = (TextView)findViewById(R.id.tv_resources_count);
		signatureText = (TextView)findViewById(R.id.tv_signature);
		community = (TextView)findViewById(R.id.tv_school);
		grade = (TextView)findViewById(R.id.tv_grade);
		subject = (TextView)findViewById(R.id.tv_subject);
		address = (TextView)findViewById(R.id.tv_address);
		actionText = (TextView)findViewById(R.id.tv_send_message);
		ageText = (TextView)findViewById(R.id.tv_age);
		genderText = (TextView)findViewById(R.id.tv_gender);
		displayName = (TextView)findViewById(R.id.tv_display_name);
		nickname = (TextView)findViewById(R.id.tv_nickname);
		avatarView = (ImageView)findViewById(R.id.iv_user_avatar);
		genderIcon = (ImageView)findViewById(R.id.iv_gender);
		
		dialogHelper = new DialogHelper(this);
		// The dialog starts with an empty message; every handler outcome calls dismissDelayed on
		// it.
		dialogHelper.createMessageDialog("",false);
		dialogHelper.showLoadingDialog();
		
		// On the viewer's own profile, chat and delete are hidden. The handler sets visibility
		// again from the flag once data arrives, so for flags "0" and "1" its choice replaces this
		// one. The haoyouId extra must be present, or friendId is null here.
		if(friendId.equals(MyApplication.getInstance().getUser_2().getYongHuId())){
			
			chatLayout.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.GONE);
		}
		
		responseHandler=new UserInfoJsonHttpResponseHandler(this);
		
		getData();
	}
	
	/**
	 * Sends the viewer's id as yongHuId and the target's id as beiYongHuId. Calls made while a
	 * request is still pending are dropped.
	 */
	private void getData() {
		if(!requesting){
			requesting = true;
			RequestParams rp = new RequestParams();
			rp.put("yongHuId",currentUserId);
			rp.put("beiYongHuId", friendId);
			String url = "http://203.0.113.10:8080/marketGateway/huoQuYongHuXiangQing";
			
			System.out.println("zuo------userid--------"+currentUserId+"    haoYouId"+friendId);
			MyApplication.httpClient.get(url,rp,responseHandler);
		}

	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// targetUserId and friendId are both read from the same haoyouId extra.
		targetUserId = intent.getStringExtra("haoyouId");
		friendId=intent.getStringExtra("haoyouId");
		SharedPreferences preferences_state = getSharedPreferences("loginstate",MODE_PRIVATE);
		// Falls back to "" when no login state has been saved.
		currentUserId = preferences_state.getString("userId", "");
	}
	
	@Override
	public void initListeners() {
		backLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
	}

	/**
	 * 发送添加好友请求
	 * @param userId
	 */
	public void addFriend(final String userId) {
		// Refuses requests to the logged-in user's own name.
		if (MyApplication.getInstance().getUserName().equals(userId)){
			showToast(getResourceString(R.string.not_add_myself), 0);
			return;
			
		}

		// Skips the request when the id is already a key in the app's cached contact list.
		if (MyApplication.getInstance().getContactList().containsKey(userId)) {
			//let the user know the contact already in your contact list
			showToast(getResourceString(R.string.This_user_is_already_your_friend), 0);
			return;
		}
		
		// Uses a helper separate from the loading dialog, so each dialog is dismissed on its own;
		// this one is dismissed on both outcomes.
		final DialogHelper helper=new DialogHelper(this);
		helper.createMessageDialog(getResources().getString(R.string.Is_sending_a_request), false);
		
		// addContact runs on a background thread. Both results go back through runOnUiThread,
		// because the dialog and the toast must be touched on the UI thread. Any Exception from
		// the call is reported as a send failure.
		new Thread(new Runnable() {
			public void run() {

				try {
					String reason = getResources().getString(R.string.Add_a_friend);
					EMContactManager.getInstance().addContact(userId, reason);
					runOnUiThread(new Runnable() {
						public void run() {
							
							helper.dismissDelayed();
							
							showToast(getResourceString(R.string.send_successful), 0);
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							helper.dismissDelayed();
							showToast(getResourceString(R.string.send_fail), 0);
			
						}
					});
				}
			}
		}).start();
	}
	
	private void deleteFriend(){
		final String deleteFailedText = getResources().getString(R.string.Delete_failed);
		final String processing = getResources().getString(R.string.Processing_Friends);
		final ProgressDialog dialog=new ProgressDialog(Activity_AddFriendDetail.this);
		dialog.setMessage(processing);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		EasemobModel model=new EasemobModel(0);
		// processOriginDataFromServer turns the JSON into a BaseInfo through parseInfo.
		// onRequestSuccess casts the result back to BaseInfo, so the two methods must agree on
		// that type.
		MCacheRequest mCacheRequest=new MCacheRequest(){
			
			@Override
			public void onRequestSuccess(Object result) {
				
				showResult((BaseInfo)result);
			}
			@Override
			public Object processOriginDataFromServer(JsonData jData) {
				
				return parseInfo(jData);
			}
			@Override
			public void onRequestFail(FailData failData) {
	
				dialog.dismiss();
				SuperToastManager.makeText(Activity_AddFriendDetail.this, deleteFailedText, Toast.LENGTH_SHORT).show();
			}
			
			public void showResult(BaseInfo baseInfo) {
				dialog.dismiss();
				// Code "1" means the deletion succeeded: result 100 is set for the caller, the
				// contact leaves the cache, its conversation and messages are deleted, and the
				// screen closes. Any other code shows the server message and keeps the screen
				// open.
				if(baseInfo.getCode().equals("1")){
					SuperToastManager.makeText(Activity_AddFriendDetail.this, baseInfo.getMessage(), Toast.LENGTH_SHORT).show();
					// Set before finish so the calling screen receives 100.
					setResult(100);
					MyApplication.getInstance().getContactList().remove(friendId);
					deleteConversation(friendId,true);
					finish();
				}else{
					SuperToastManager.makeText(Activity_AddFriendDetail.this, baseInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
			}
			
			public BaseInfo parseInfo(JsonData jData) {
				
				return JSON.parseObject(jData.toString(), BaseInfo.class);
				
			}
			
		};
		model.deleteFriend(friendId, mCacheRequest);
		
	}
	
	private void deleteConversation(String username, boolean deleteMessages) {
		// deleteMessages is passed straight through; deleteFriend always passes true.
		EMChatManager.getInstance().deleteConversation(username, false, deleteMessages);
	}
	
}
