/*
 * Handles the reply to the profile lookup and writes it into Activity_AddFriendDetail's fields and
 * views. It holds the activity through a WeakReference, so nothing is done once the activity has
 * been collected. Every outcome clears requesting and dismisses the loading dialog. With result
 * code "1", the first list entry becomes userInfo and drives the labels, gender display, row
 * visibility and avatar. Any other code shows the server message and closes the screen.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuYongHuXiangQingResult;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class UserInfoJsonHttpResponseHandler extends JsonHttpResponseHandler {
	/**
	 * A weak reference, so a pending request does not keep a finished activity in memory.
	 */
	WeakReference<Activity_AddFriendDetail> activityRef;
	public UserInfoJsonHttpResponseHandler(Activity_AddFriendDetail activity){
		activityRef = new WeakReference<Activity_AddFriendDetail>(activity);
	}
	@Override
	public void onSuccess(int statusCode,
			cz.msebera.android.httpclient.Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if(null!=activityRef.get()){
			// Cleared before parsing, so getData can run again even if the parsing below throws.
			activityRef.get().requesting = false;
			System.out.println("zuozuo-----------"+response.toString());
			activityRef.get().dialogHelper.dismissDelayed();

			HuoQuYongHuXiangQingResult huoQuYongHuXiangQingResult = JSON.parseObject(response.toString(), HuoQuYongHuXiangQingResult.class);
			if(huoQuYongHuXiangQingResult.getCode().equals("1")){
				// Only the first entry is used, so code "1" needs a non-empty list.
				UserInfo info=huoQuYongHuXiangQingResult.getList().get(0);
				activityRef.get().userInfo = info;
				activityRef.get().resourceCount.setText(info.getZiYuanZongShu()+"");
				activityRef.get().community.setText(info.getXiaoQu());
				// Numeric grade and subject codes are turned into strings and looked up in
				// Dictionary to get their display names.
				activityRef.get().grade.setText(Dictionary.getGradeName(info.getNianJi()+""));
				activityRef.get().subject.setText(Dictionary.getSubjectName(info.getXueKe()+""));
				activityRef.get().address.setText(info.getXianJuZhuDi());
				// A null age shows as empty text rather than the word null.
				activityRef.get().ageText.setText(""+(info.getNianLing()==null?"":info.getNianLing()));
				activityRef.get().gender = info.getXingBie()==null?0:info.getXingBie();
				
				if(activityRef.get().gender==0){
					activityRef.get().genderText.setText("女");
					activityRef.get().genderIcon.setImageResource(R.drawable.ic_gender_girl);
				}else{
					activityRef.get().genderText.setText("男");
					activityRef.get().genderIcon.setImageResource(R.drawable.ic_gender_boy);
				}
				// Flag "0" shows chat and delete; flag "1" shows only chat, labelled for adding a
				// contact; flag "2" hides both. Any other value leaves the visibility set in
				// initData.
				if(info.getPengYouBiaoZhi().equals("0")){
					activityRef.get().chatLayout.setVisibility(View.VISIBLE);
					activityRef.get().deleteLayout.setVisibility(View.VISIBLE);
					activityRef.get().actionText.setText("发送消息");
				}else if(info.getPengYouBiaoZhi().equals("1")){
					activityRef.get().chatLayout.setVisibility(View.VISIBLE);
					activityRef.get().deleteLayout.setVisibility(View.GONE);
					activityRef.get().actionText.setText("添加好友");
				}else if(info.getPengYouBiaoZhi().equals("2")){
					activityRef.get().chatLayout.setVisibility(View.GONE);
					activityRef.get().deleteLayout.setVisibility(View.GONE);
				}
				
				activityRef.get().displayName.setText(info.getXianShiMing());
				activityRef.get().signatureText.setText("");
				activityRef.get().nickname.setText(info.getNiCheng());
				// Shows the app-wide placeholder until Picasso has loaded the avatar URL, and uses
				// the application context.
				Picasso.with(activityRef.get().getApplicationContext()).load(info.getTouXiang()).placeholder(MyApplication.getInstance().getAvatarPlaceHolder()).into(activityRef.get().avatarView);
			}else{
				SuperToastManager.makeText(activityRef.get(), huoQuYongHuXiangQingResult.getMessage(), Toast.LENGTH_LONG).show();
				activityRef.get().finish();
			}
		}
	}

	/**
	 * Both onFailure overloads do the same reset. The library calls one or the other depending on
	 * whether the error body parsed as JSON.
	 */
	@Override
	public void onFailure(int statusCode,
			cz.msebera.android.httpclient.Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if(null!=activityRef.get()){
			activityRef.get().requesting = false;
			activityRef.get().dialogHelper.dismissDelayed();
		}
	}

	@Override
	public void onFailure(int statusCode,
			cz.msebera.android.httpclient.Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		if(null!=activityRef.get()){
			activityRef.get().requesting = false;
			activityRef.get().dialogHelper.dismissDelayed();
		}
	}
	
	
}
