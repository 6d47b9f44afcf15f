/*
 * Result wrapper typed on JiaZhangInfo that meets BaseEntity's getList/setList by storing the list
 * in its own field. The list is returned as given and is null until it is set.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class JiaZhangResult extends BaseEntity<JiaZhangInfo> {
    List<JiaZhangInfo> jiaZhangList;

    @Override
    public List<JiaZhangInfo> getList() {
        return jiaZhangList;
    }

    @Override
    public void setList(List<JiaZhangInfo> jiaZhangList) {
        this.jiaZhangList = jiaZhangList;
    }
}
