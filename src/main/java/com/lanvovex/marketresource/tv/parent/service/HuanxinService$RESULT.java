/*
 * The three login states HuanxinService.loginResult takes during a Huanxin login.
 */
package com.lanvovex.marketresource.tv.parent.service;

public enum HuanxinService$RESULT {
	LoginSucceed,
	Logining,
	LoginFailed;
}
