/*
 * BaseInfo plus a package-private list of GroupInfo, matching HuoQuQunLieBiaoResult2 field for
 * field.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuoQuQunXinXInResult extends BaseInfo {
    List<GroupInfo> list;

    public List<GroupInfo> getList() {
        return list;
    }

    public void setList(List<GroupInfo> list) {
        this.list = list;
    }

}
