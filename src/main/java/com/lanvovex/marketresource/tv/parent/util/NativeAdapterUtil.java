/*
 * Helpers over a flat list of MuLuInfo items linked through getFuId: one picks the items whose
 * getFuId equals a given id, and the other finds the first item whose getFuId is null or empty.
 */
package com.lanvovex.marketresource.tv.parent.util;

import com.lanvovex.marketresource.tv.parent.entity.MuLuInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAdapterUtil {
	public static List<MuLuInfo> filterByParentId(List<MuLuInfo> all, String parentId){
		List<MuLuInfo> filterList = new ArrayList<MuLuInfo>();
		for (MuLuInfo item : all) {
			// A null parentId matches nothing, so it gives an empty list rather than the root
			// items.
			if(parentId != null && item.getFuId() != null && item.getFuId().equals(parentId)){
				filterList.add(item);
			}
		}
		return filterList;
	}
	public static MuLuInfo findRootItem(List<MuLuInfo> list) {
		for (MuLuInfo item : list) {
			if (item.getFuId() == null || item.getFuId().equals("")) {
				return item;
			}
		}
		// If several items lack a getFuId value, the first in list order wins; if none do, the
		// result is null.
		return null;
	}
}
