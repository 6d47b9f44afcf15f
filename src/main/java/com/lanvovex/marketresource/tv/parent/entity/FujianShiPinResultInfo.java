/*
 * Redirects getList and setList to its own list2 field. For example, after setList(rows),
 * getList() returns rows while the inherited BaseEntity list field still reads null.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class FujianShiPinResultInfo extends BaseEntity<FujianShiPinInfo> {

    private List<FujianShiPinInfo> list2;

    @Override
    public List<FujianShiPinInfo> getList() {
        return list2;
    }

    @Override
    public void setList(List<FujianShiPinInfo> list) {
        this.list2 = list;
    }

}
