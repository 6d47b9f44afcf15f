/*
 * BaseInfo plus a package-private list of UserInfo; getList returns the stored list, which is null
 * until set.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuoQuYongHuXiangQingResult extends BaseInfo {
    List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }
}
