/*
 * Backs BaseEntity's getList and setList with a list of WoDeZiYuanYiDuJiLu records, stored by
 * reference in records.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class WoDeZiYuanYiDuJiLuResult extends BaseEntity<WoDeZiYuanYiDuJiLu> {
	List<WoDeZiYuanYiDuJiLu> records;
	
	@Override
	public List<WoDeZiYuanYiDuJiLu> getList() {
		return records;
	}
	
	@Override
	public void setList(List<WoDeZiYuanYiDuJiLu> records) {
		this.records = records;
	}
}
