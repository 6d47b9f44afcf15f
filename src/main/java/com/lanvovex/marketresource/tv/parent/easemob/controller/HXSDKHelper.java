/*
 * Keeps one chat helper reachable through getInstance: whichever subclass is constructed registers
 * itself as the instance, and onInit stores the application context that the subclass uses. Login
 * state and logout go straight to EMChatManager.
 */
package com.lanvovex.marketresource.tv.parent.easemob.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The app's single chat helper. The instance is the DemoHXSDKHelper, made and initialised from
 * MyApplication.onCreate with DemoHXSDKHelper.getInstance().onInit(context).
 */
public class HXSDKHelper {
	private static HXSDKHelper me;

	protected Context appContext;

	protected HXSDKHelper() {
		// The most recently constructed helper wins; getInstance returns null until one has been
		// made.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized void onInit(Context context) {
		appContext = context.getApplicationContext();
	}

	/** Whether a chat session is open. */
	public boolean isLoggedIn() {
		// True while EMChatManager reports a current user.
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/** Ends the chat session; the callback comes on a worker thread. */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
