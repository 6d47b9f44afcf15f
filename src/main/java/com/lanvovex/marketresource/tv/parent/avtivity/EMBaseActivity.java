/*
 * Restores the JiaZhangInfo user from saved state, tints a translucent status bar on KitKat and
 * later, and tells EMChatManager each time an activity resumes. onSaveInstanceState stores the
 * application's current user under JiaZhangUserInfo. When the activity is recreated, onCreate
 * reads that key back into MyApplication.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.easemob.chat.EMChatManager;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.JiaZhangInfo;
import com.lanvovex.marketresource.tv.parent.util.SystemBarTintManager;

import in.srain.cube.util.CLog;

public class EMBaseActivity extends FragmentActivity {
	/** 通知管理 */
	protected NotificationManager notificationManager;

	protected String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tag = this.getClass().getSimpleName();
		// Activity 被回收后，在onCreate()中恢复保存的用户数据
		if(savedInstanceState != null && savedInstanceState.containsKey("JiaZhangUserInfo")) {
			CLog.d(tag,"Activity 被回收后保存了数据，onCreate（）中恢复数据.....");
			JiaZhangInfo jiaZhangInfo = (JiaZhangInfo) savedInstanceState.get("JiaZhangUserInfo");
			MyApplication.getInstance().setUser(jiaZhangInfo);
		}
		// Subclasses can return false from isStatusBarTintEnabled to keep the default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& isStatusBarTintEnabled()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(Color.parseColor("#94c447"));
		}

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Skipped when no user is set, so the bundle then lacks the key and onCreate restores
		// nothing.
		if(MyApplication.getInstance().getUser_2() != null) {
			outState.putSerializable("JiaZhangUserInfo", MyApplication.getInstance().getUser_2());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(MyApplication.getInstance().getUser_2() != null) {
			savedInstanceState.putSerializable("JiaZhangUserInfo", MyApplication.getInstance().getUser_2());
		}
	}

	protected boolean isStatusBarTintEnabled() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume of every subclass is reported to the chat manager here, so overrides must
		// call super.onResume.
		EMChatManager.getInstance().activityResumed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void back(View view) {
		finish();
	}



}
