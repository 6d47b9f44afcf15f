/*
 * Wraps a list of ResourceDetailfoJiaoAnInfo on top of BaseInfo. getList returns the stored list
 * as given, which is null until setList runs.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class ResourceDetailfoJiaoAnResult extends BaseInfo {
    private List<ResourceDetailfoJiaoAnInfo> jiaoAnList;

    public List<ResourceDetailfoJiaoAnInfo> getList() {
        return jiaoAnList;
    }

    public void setList(List<ResourceDetailfoJiaoAnInfo> jiaoAnList) {
        this.jiaoAnList = jiaoAnList;
    }
}
