/*
 * Binder that HuanxinService returns from onBind; a client bound in the same process calls
 * getService to reach the running service.
 */
package com.lanvovex.marketresource.tv.parent.service;

import android.os.Binder;

public class HuanxinService$HuanxinServiceBinder extends Binder {
	final HuanxinService service;

	public HuanxinService$HuanxinServiceBinder(HuanxinService paramHuanxinService) {
		this.service = paramHuanxinService;
	}

	public HuanxinService getService() {
		return this.service;
	}
}
