/*
 * Plain bean for the status part of a response; NetworkSchedulers treats a code other than
 * SUCCESS, or a missing bean, as a failure carrying status_message.
 */
package com.weldeto.oa.util.networkutil.entry;

import java.io.Serializable;

/**
 * Result of a request: status_code "2000" is success, status_message the text to show.
 */
public class StatusBean implements Serializable {

    private String status_code;
    private String status_message;

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getStatus_message() {
        return status_message;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }
}
