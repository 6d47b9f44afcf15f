/*
 * BaseInfo plus a package-private list of MyResc, returned as stored and null until set.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuoQuWoDeZiYuanResult extends BaseInfo {
    List<MyResc> list;

    public List<MyResc> getList() {
        return list;
    }

    public void setList(List<MyResc> list) {
        this.list = list;
    }
}
