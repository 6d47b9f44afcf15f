/*
 * Redirects BaseEntity's getList and setList to list4, so the inherited list field stays null and
 * the JiaZhangInfo entries live in list4.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuoQuYongHuXiangQingResult2 extends BaseEntity<JiaZhangInfo> {
    List<JiaZhangInfo> list4;

    @Override
    public List<JiaZhangInfo> getList() {
        return list4;
    }

    @Override
    public void setList(List<JiaZhangInfo> list) {
        this.list4 = list;
    }
}
