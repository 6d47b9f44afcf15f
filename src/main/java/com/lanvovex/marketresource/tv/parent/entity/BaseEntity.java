/*
 * Generic holder that adds one list of T to the code and message inherited from BaseInfo.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.util.List;

public class BaseEntity<T> extends BaseInfo{

    /**
     * Package-private and null until set; subclasses such as FujianShiPinResultInfo override
     * getList and setList to use their own field, which leaves this one null.
     */
    List<T> list ;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
