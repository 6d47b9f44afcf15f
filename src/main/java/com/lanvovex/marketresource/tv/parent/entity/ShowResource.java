/*
 * Extends BaseInfo with a list of ShowResourceDetail items, stored and returned by reference
 * without copying.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class ShowResource extends BaseInfo{
	List<ShowResourceDetail> list;

	public List<ShowResourceDetail> getList() {
		return list;
	}

	public void setList(List<ShowResourceDetail> list) {
		this.list = list;
	}
}
