/*
 * Same shape as GoodFriendsListInfo, BaseInfo plus a list of User, except that the list here is
 * package-private.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuoQuQunLieBiaoResult extends BaseInfo {
    List<User> list;

    public List<User> getList() {
        return list;
    }

    public void setList(List<User> list) {
        this.list = list;
    }
}
