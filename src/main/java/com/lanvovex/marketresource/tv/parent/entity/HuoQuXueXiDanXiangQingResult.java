/*
 * Overrides BaseEntity's list accessors to read and write list3 instead, so BaseEntity's own list
 * field is never filled through them.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuoQuXueXiDanXiangQingResult extends BaseEntity<XueXiDanXiangQing> {
    List<XueXiDanXiangQing> list3;

    @Override
    public List<XueXiDanXiangQing> getList() {
        return list3;
    }

    @Override
    public void setList(List<XueXiDanXiangQing> list) {
        this.list3 = list;
    }
}
