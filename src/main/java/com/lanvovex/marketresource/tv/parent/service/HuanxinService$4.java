package com.lanvovex.marketresource.tv.parent.service;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class HuanxinService$4 implements Runnable {
	final HuanxinService service;

	HuanxinService$4(HuanxinService service) {
		this.service = service;
	}


	/**
	 * Runs off the calling thread because the server fetch blocks; failures are only printed.
	 */
	public void run() {
		try {
			EMGroupManager.getInstance().getGroupsFromServer();//需异步处理
			return;
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
