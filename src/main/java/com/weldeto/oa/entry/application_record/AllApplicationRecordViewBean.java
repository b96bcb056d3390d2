/*
 * Holds one record for display: a title, check_status, int status, state, inform and imgs strings,
 * a list of DetailBean title/value rows and a list of HeadersBean. Values go in only through
 * setters and come out through getters, with no logic between them. getTitle, getCheck_status and
 * DetailBean.getValue return an empty string in place of null, so callers can show them directly.
 * The other getters, including both list getters, return null when the field was never set.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;
import java.util.List;

public class AllApplicationRecordViewBean implements Serializable {

    private String imgs;
    private String state;
    private String title;
    private String check_status;
    private int status;
    private String inform;
    private List<DetailBean> detail;
    private List<HeadersBean> headers;

    public String getCheck_status() {
        if(check_status==null){
            return "";
        }
        return check_status;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public List<HeadersBean> getHeaders() {
        return headers;
    }

    public String getImgs() {
        return imgs;
    }

    public String getInform() {
        return inform;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        if(title==null){
            return "";
        }
        return title;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up through
     * getDetail.
     */
    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public void setHeaders(List<HeadersBean> headers) {
        this.headers = headers;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setInform(String inform) {
        this.inform = inform;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Non-static inner class: each instance keeps a reference to its enclosing
     * AllApplicationRecordViewBean and is created as outer.new DetailBean(). Serializing a row
     * also serializes that enclosing record.
     */
    public class DetailBean implements  Serializable{
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            if(value==null){
                return "";
            }
            return value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
