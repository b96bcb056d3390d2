/*
 * Lists the punch status indexes the app compares against; 2 and 3 have no constant here.
 */
package com.weldeto.oa.entry.attendance;

public enum PunchStatusEnum {
    LEAKING(0),//未打卡
    NORMAL(1),//正常
    LOST(4);//缺卡

    PunchStatusEnum(int i) {
        index = i;
    }

    public int getIndex() {
        return index;
    }

    private final int index;
}
