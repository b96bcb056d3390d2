/*
 * Holds one person as parsed from a reply. All fields are text except status, an int that reads as
 * 0 whenever the reply omits it.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;

/**
 * A person: contact, approver, cc or absentee. state and status are filled only in the attendance
 * lists.
 */
public class PersonBean implements Serializable {

    private String id;
    private String name;
    private String mobile;
    private String p_name;
    private String dept_name;
    /**
     * face is the avatar value as sent; its getter passes null through unchanged.
     */
    private String face;
    private String state;
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getP_name() {
        return p_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getFace() {
        return face;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }
}
