/*
 * Holds a VIP record: a long end time plus an int flag. Both default to 0 until set.
 */
package com.brinono.androidcamera.bean;

/**
 * vip信息
 */
public class VipInfo extends BaseBean {

    private static final long serialVersionUID = 2730189655202625280L;

    /*到期时间*/
    private long endTime;
    /**
     * This is a plain int that is stored and returned unchanged.
     */
    private int oneHaveOtherElse;

    public long getEndTime() {
        return endTime;
    }

    public int getOneHaveOtherElse() {
        return oneHaveOtherElse;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOneHaveOtherElse(int oneHaveOtherElse) {
        this.oneHaveOtherElse = oneHaveOtherElse;
    }
}
