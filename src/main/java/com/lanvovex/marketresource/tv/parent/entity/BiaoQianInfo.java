/*
 * Serializable bean of four private string fields, each reached only through its paired getter and
 * setter, with no logic.
 */
package com.lanvovex.marketresource.tv.parent.entity;

import java.io.Serializable;

public class BiaoQianInfo implements Serializable {
    /**
     * Every field starts as null and nothing here checks or converts values, so any getter may
     * return null to a caller.
     */
    private String biaoQianId;
    private String biaoQianMing;
    /**
     * biaoQianMingCheng and mingCheng are separate fields; setting one leaves the other unchanged.
     */
    private String biaoQianMingCheng;
    private String mingCheng;

    public String getBiaoQianId() {
        return biaoQianId;
    }

    public void setBiaoQianId(String biaoQianId) {
        this.biaoQianId = biaoQianId;
    }

    public String getBiaoQianMing() {
        return biaoQianMing;
    }

    public void setBiaoQianMing(String biaoQianMing) {
        this.biaoQianMing = biaoQianMing;
    }

    public String getBiaoQianMingCheng() {
        return biaoQianMingCheng;
    }

    public void setBiaoQianMingCheng(String biaoQianMingCheng) {
        this.biaoQianMingCheng = biaoQianMingCheng;
    }

    public String getMingCheng() {
        return mingCheng;
    }

    public void setMingCheng(String mingCheng) {
        this.mingCheng = mingCheng;
    }
}
