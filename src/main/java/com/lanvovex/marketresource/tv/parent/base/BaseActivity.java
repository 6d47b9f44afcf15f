/*
 * Common base for the screens. onCreate fixes the order in which subclasses fill the three
 * abstract init hooks, so views exist before data and listeners. The logged-in parent is written
 * into the saved state and read back from it, so a recreated activity gives MyApplication its user
 * again. EventCenter registration follows onResume and onPause, so request-error toasts appear
 * only on the visible screen. Subclasses may change the status bar color and may opt in to keeping
 * the tint manager for full-screen switching.
 */
package com.lanvovex.marketresource.tv.parent.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.lanvovex.marketresource.tv.parent.entity.JiaZhangInfo;
import com.lanvovex.marketresource.tv.parent.event.ErrorMessageDataEvent;
import com.lanvovex.marketresource.tv.parent.event.EventCenter;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.SystemBarTintManager;

/**
 * activity的基类. onCreate restores the saved user, tints the status bar and then calls
 * initViews, initData and initListeners in that order. While resumed it shows the request errors
 * that EventCenter carries.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** 当前activity的类名, used as the log tag */
	public String activityName;

	/** Kept only when shouldKeepTintManager returns true, so setFullScreen can switch it. */
	private SystemBarTintManager tintManager;

	/**
	 * Replaced by each showProgress call, so hideProgress reaches only the most recent dialog.
	 */
	private DialogHelper dialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityName = this.getClass().getSimpleName();
		// Activity 被回收后，在onCreate()中恢复保存的用户数据
		if (savedInstanceState != null && savedInstanceState.containsKey("JiaZhangUserInfo")) {
			// Restored before the init hooks run, so those hooks can already read the user.
			MyApplication.getInstance().setUser((JiaZhangInfo) savedInstanceState.get("JiaZhangUserInfo"));
		}
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// The tint is always applied on KitKat and later, in the color from getStatusBarColor;
			// only keeping the manager depends on the opt-in.
			SystemBarTintManager manager = new SystemBarTintManager(this);
			manager.setStatusBarTintEnabled(true);
			manager.setTintColor(getStatusBarColor());
			if (shouldKeepTintManager()) {
				tintManager = manager;
			}
		}
		// The three hooks run in this fixed order after the tint is set, so initData can use the
		// views and initListeners can use the data.
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on resume and unregistering on pause means only the foreground activity
		// receives ErrorMessageDataEvent; a paused screen does not show a toast.
		EventCenter.getInstance().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventCenter.getInstance().unregister(this);
	}

	/** 网络请求出错的提示 */
	public void onEventMainThread(ErrorMessageDataEvent event) {
		// Flag 0 selects a short toast.
		showToast(event.errorMessage, 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only when a user is set. With no user the key is absent, and onCreate skips the
		// restore.
		if (MyApplication.getInstance().getUser_2() != null) {
			outState.putSerializable("JiaZhangUserInfo", MyApplication.getInstance().getUser_2());
		}
	}

	/** 初始化控件; setContentView goes here. */
	abstract public void initViews();

	/** 初始化数据 */
	abstract public void initData();

	/** 设置监听 */
	abstract public void initListeners();

	/**
	 * 状态栏颜色
	 */
	protected int getStatusBarColor() {
		// Read once in onCreate; subclasses override it for another tint.
		return Color.parseColor("#94c447");
	}

	/**
	 * Whether setFullScreen also hides and shows the status bar tint.
	 */
	protected boolean shouldKeepTintManager() {
		return false;
	}

	/**
	 * 展示提示
	 *
	 * @param flag 0 short, otherwise long
	 */
	public void showToast(String msg, int flag) {
		// Any nonzero flag maps to 1, so 2 and -1 both give a long toast.
		SuperToastManager.makeText(this, msg, flag == 0 ? 0 : 1).show();
	}

	/**
	 * 返回字符串资源
	 */
	public String getResourceString(int strId) {
		return getResources().getString(strId);
	}

	/**
	 * 显示加载对话框
	 */
	public void showProgress(String message) {
		dialogHelper = new DialogHelper(this);
		dialogHelper.createMessageDialog(message, false);
		dialogHelper.showLoadingDialog();
	}

	/**
	 * 关闭加载对话框; does nothing when none is showing.
	 */
	public void hideProgress() {
		if (dialogHelper != null && dialogHelper.isLoadingShowing()) {
			dialogHelper.dismissLoadingDialog();
		}
	}

	/**
	 * 全屏切换
	 */
	public void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// tintManager is null before KitKat or without the opt-in, and then only the window flag
		// changes. With it, the tint is hidden in full screen and shown again afterwards.
		if (tintManager != null) {
			tintManager.setStatusBarTintEnabled(!fullScreen);
		}
	}
}
