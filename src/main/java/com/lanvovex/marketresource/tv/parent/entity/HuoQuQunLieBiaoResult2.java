/*
 * BaseInfo plus a package-private list of GroupInfo; identical in shape to HuoQuQunXinXInResult.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class HuoQuQunLieBiaoResult2 extends BaseInfo {
    List<GroupInfo> list;

    public List<GroupInfo> getList() {
        return list;
    }

    public void setList(List<GroupInfo> list) {
        this.list = list;
    }

}
