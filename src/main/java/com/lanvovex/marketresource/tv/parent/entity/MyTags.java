/*
 * Response wrapper that adds a list of BiaoQianInfo tags to BaseInfo. The list is stored and
 * returned as given and may be null.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的标签
 */
public class MyTags extends BaseInfo implements Serializable {
    private List<BiaoQianInfo> biaoQianList;

    public List<BiaoQianInfo> getList() {
        return biaoQianList;
    }

    public void setList(List<BiaoQianInfo> biaoQianList) {
        this.biaoQianList = biaoQianList;
    }
}
