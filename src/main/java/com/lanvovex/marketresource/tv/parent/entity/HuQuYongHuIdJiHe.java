/*
 * Adds a package-private list of strings to BaseInfo's code and message; the list is null until
 * set.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuQuYongHuIdJiHe extends BaseInfo {
    List<String> list ;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
