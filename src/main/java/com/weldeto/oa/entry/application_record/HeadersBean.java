/*
 * Holds one approval step: the approver's name and p_name, an int status that reads as 0 when
 * absent, and the time as text. Callers must check the time for blank before converting it.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;

/**
 * One step of the approval timeline; time is in epoch seconds or blank.
 */
public class HeadersBean implements Serializable {

    private String name;
    private String p_name;
    private int status;
    private String time;

    public String getName() {
        return name;
    }

    public String getP_name() {
        return p_name;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
