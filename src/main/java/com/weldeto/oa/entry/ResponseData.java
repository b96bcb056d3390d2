/*
 * Generic envelope pairing a payload of type T with a StatusBean; both start null and are only
 * filled through the setters.
 */
package com.weldeto.oa.entry;

import com.weldeto.oa.util.networkutil.entry.StatusBean;

import java.io.Serializable;

public class ResponseData<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    private T data;
    private StatusBean status;

    public T getData() {
        return data;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }
}
