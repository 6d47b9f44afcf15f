/*
 * Adds a private list of User to BaseInfo's code and message; the list is null until set.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class GoodFriendsListInfo extends BaseInfo{
    private List<User> list;

    public List<User> getList() {
        return list;
    }

    public void setList(List<User> list) {
        this.list = list;
    }
}
