/*
 * Wraps a list of ResourceDetailListInfo on top of BaseInfo. getList returns the stored list as
 * given, which is null until setList runs.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class ResourceDetailResult extends BaseInfo {
    List<ResourceDetailListInfo> detailList;

    public List<ResourceDetailListInfo> getList() {
        return detailList;
    }

    public void setList(List<ResourceDetailListInfo> detailList) {
        this.detailList = detailList;
    }
}
