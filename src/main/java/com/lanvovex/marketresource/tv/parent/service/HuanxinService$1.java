package com.lanvovex.marketresource.tv.parent.service;

import android.os.Bundle;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.event.EasemobEvent;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

/**
 * Login callback; holds the login id and the nickname to set once logged in.
 */
class HuanxinService$1 implements EMCallBack {	//回调
	final HuanxinService service;
	final String useremobid;
	final String nickname;

	HuanxinService$1(HuanxinService service, String useremobid, String nickname) {
		this.service = service;
		this.useremobid = useremobid;
		this.nickname = nickname;
	}

	public void onSuccess() {
		CLog.d(HuanxinService.logTag, "*****************登陆环信onSuccess*****************");
		// This is set before the steps below, and the exception path leaves it unchanged.
		HuanxinService.loginResult = HuanxinService$RESULT.LoginSucceed;
		MyApplication.getInstance();
		MyApplication.getInstance().setUserName(useremobid);
		MyApplication.getInstance().setPassword("PASSWORD_PLACEHOLDER");

		try {
			boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nickname);
			if (!updatenick) {
				Log.e("LoginActivity", "update current user nick fail");
			}

			EasemobEvent easemobEvent = new EasemobEvent(true);
			EventBus.getDefault().post(easemobEvent);

			// Result code 100 means success and sends an empty bundle. Code 101 means failure and
			// sends text under "MESSAGE".
			if (service.resultReceiver != null) {
				Bundle bundle = new Bundle();
				service.resultReceiver.send(100, bundle);
			}

			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
			service.getMyGoodFriends();
			// Only the success path stops the service; on error or exception it keeps running.
			service.stopSelf();

		} catch (Exception e) {
			e.printStackTrace();
			CLog.d(HuanxinService.logTag, "*****************登陆环信Exception*****************");
			EasemobEvent easemobEvent = new EasemobEvent(false);
			EventBus.getDefault().post(easemobEvent);

			if (service.resultReceiver != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("MESSAGE", e.toString());
				service.resultReceiver.send(101, bundle);
			}
			return;
		}
	}

	public void onProgress(int progress, String status) {
		CLog.d(HuanxinService.logTag, "*****************登陆环信onProgress*****************");


	}


	public void onError(int code, final String message) {
		CLog.d(HuanxinService.logTag, "*****************登陆环信onError*****************");

		EasemobEvent easemobEvent = new EasemobEvent(false);
		EventBus.getDefault().post(easemobEvent);
		HuanxinService.loginResult = HuanxinService$RESULT.LoginFailed;

		if (service.resultReceiver != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("MESSAGE", message);
			service.resultReceiver.send(101, bundle);
		}


	}
}
