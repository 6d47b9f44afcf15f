/*
 * Keeps process-wide state behind a static instance set in onCreate: the session user, the chat
 * credentials and the contact map that other classes reach through getInstance. onCreate sets up
 * the request cache, the request proxy and the chat helper, and it points the shared loopj client
 * at the system proxy when one is configured. clearUser resets all of the session state at once.
 */
package com.lanvovex.marketresource.tv.parent.base;

import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.easemobutil.DemoHXSDKHelper;
import com.lanvovex.marketresource.tv.parent.entity.JiaZhangInfo;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.request.MRequestProxy;

import in.srain.cube.request.RequestCacheManager;
import in.srain.cube.request.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: holds the logged-in parent, the chat login and the contact map for the whole
 * process, and sets up the two HTTP stacks (cube-sdk requests and the shared loopj client).
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static MyApplication instance;

	/** 共享的异步请求客户端 */
	public static AsyncHttpClient httpClient = new AsyncHttpClient();

	/** 当前登录的家长, null before login and after logout */
	private JiaZhangInfo user;

	/** 环信登录名(= yongHuId) and password */
	private String userName;
	private String password;

	/** 好友列表, keyed by yongHuId plus the "item_*" pseudo entries */
	private Map<String, User> contactList = new HashMap<String, User>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the setup below, so anything reached from it through getInstance finds this
		// application.
		instance = this;

		// CacheAbleRequest reads and writes its cache through RequestCacheManager, which throws
		// until init has run. Sizes are in KB.
		RequestCacheManager.init(this, "request-cache", 1024 * 10, 1024 * 10);
		// Every cube-sdk request is sent through this proxy.
		RequestManager.getInstance().setRequestProxy(MRequestProxy.getInstance());
		// The chat client and its friend-invitation listener.
		DemoHXSDKHelper.getInstance().onInit(this);

		// The loopj client does not read the system proxy settings by itself.
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
		// Both properties must be non-empty. For example, a host with no port leaves the client
		// without a proxy. A non-numeric port makes parseInt throw NumberFormatException.
		if (proxyHost != null && proxyHost.length() > 0 && proxyPort != null && proxyPort.length() > 0) {
			httpClient.setProxy(proxyHost, Integer.parseInt(proxyPort));
		}
	}

	/**
	 * Returns the logged-in parent, or null when nobody is logged in.
	 */
	public JiaZhangInfo getUser_2() {
		return user;
	}

	public void setUser(JiaZhangInfo user) {
		this.user = user;
	}

	/**
	 * Forgets the logged-in user, the chat login and the contacts.
	 */
	public void clearUser() {
		user = null;
		userName = null;
		password = null;
		// A new map rather than clear(), so a map already handed out by getContactList keeps its
		// entries.
		contactList = new HashMap<String, User>();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	/**
	 * May be given null; DemoHXSDKHelper checks for that before using the map.
	 */
	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * 默认头像, for Picasso placeholder and error.
	 */
	public int getAvatarPlaceHolder() {
		return R.drawable.default_avatar;
	}
}
