/*
 * Extends BaseInfo with a package-private list of QuQunChengYuanLieBiaoInfo; the getter returns
 * the stored list, which is null until set.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuoQuQunChengYuanLieBiaoResult extends BaseInfo {

    List<QuQunChengYuanLieBiaoInfo> list;

    public List<QuQunChengYuanLieBiaoInfo> getList() {
        return list;
    }

    public void setList(List<QuQunChengYuanLieBiaoInfo> list) {
        this.list = list;
    }
}
