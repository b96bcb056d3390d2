/*
 * Holds the reply to one punch: type and status as ints, which read as 0 when omitted, and time
 * and state as text.
 */
package com.weldeto.oa.entry.attendance;

import java.io.Serializable;

/**
 * Result of a punch: type 1 clock-in, 2 clock-out; status 1 is normal; time in epoch seconds.
 */
public class PunchBean implements Serializable {

    private int type;
    private String time;
    private String state;
    private int status;

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }
}
