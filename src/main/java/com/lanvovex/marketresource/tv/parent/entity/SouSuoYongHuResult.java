/*
 * Extends BaseInfo with a UserInfo list held in users but exposed through getList and setList.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class SouSuoYongHuResult extends BaseInfo {
	List<UserInfo> users;

	public List<UserInfo> getList() {
		return users;
	}

	public void setList(List<UserInfo> users) {
		this.users = users;
	}
}
