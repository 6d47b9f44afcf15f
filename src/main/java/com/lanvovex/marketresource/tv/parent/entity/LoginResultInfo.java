/*
 * Login response that adds a list of JiaZhangInfo entries to BaseInfo. getList returns the stored
 * reference, which is null until setList is called.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class LoginResultInfo extends BaseInfo {
    List<JiaZhangInfo> jiaZhangList;

    public List<JiaZhangInfo> getList() {
        return jiaZhangList;
    }

    public void setList(List<JiaZhangInfo> jiaZhangList) {
        this.jiaZhangList = jiaZhangList;
    }
}
