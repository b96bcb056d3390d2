/*
 * Pairs each calendar day status with its marker text and with the index the calendar reply sends.
 * The indexes run 0 to 7 in declaration order.
 */
package com.weldeto.oa.entry.attendance;

/**
 * Day status of the attendance calendar; the name is the marker text.
 */
public enum AttebdabceStatusEnum {
    REST("休息", 0),
    NORMAL("正常", 1),
    LATE("迟到", 2),
    EARLY("早退", 3),
    LOST("缺卡", 4),
    GO_OUT("外勤", 5),
    LEAVE("请假", 6),
    TRAVEL("出差", 7);

    AttebdabceStatusEnum(String n, int i) {
        name = n;
        index = i;
    }

    /**
     * The name of a status, or "" for an unknown one.
     */
    public static String getName(int index) {
        // Finds the name by a linear scan over values(). For example, 4 returns the LOST marker,
        // while 8 or -1 match nothing.
        for (AttebdabceStatusEnum k : AttebdabceStatusEnum.values()) {
            if (k.index == index) {
                return k.name;
            }
        }
        return "";
    }

    public int getIndex() {
        return index;
    }

    private final String name;
    private final int index;
}
