/*
 * Holds one record with the common top-level fields (id, status, state, check_status, title,
 * inform, imgs, headers). It adds a DetailBean with use_time, back_time, origin, return_site,
 * reason, number, an id and a list of CarArticle rows. At the top level only check_status is
 * guarded against null, while DetailBean guards every string and the list. Once a DetailBean
 * exists its getters never return null, but getDetail itself returns null until a detail is set.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用车详情实体
 *
 */

public class UserCarRecordBean implements Serializable {

    private String check_status;
    private int status;
    private int id;
    private String inform;
    /**
     * detail starts null and stays so until setDetail, so callers reach the null-safe DetailBean
     * getters only after checking it.
     */
    private DetailBean detail;
    private String state;
    private String title;
    private List<HeadersBean> headers;
    private String imgs;

    public String getCheck_status() {
        if(check_status==null){
            return "";
        }
        return check_status;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public List<HeadersBean> getHeaders() {
        return headers;
    }

    public int getId() {
        return id;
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
        return title;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setHeaders(List<HeadersBean> headers) {
        this.headers = headers;
    }

    public void setId(int id) {
        this.id = id;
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
     * Non-static inner class: construct it as record.new DetailBean(). Each instance keeps a
     * reference to its enclosing UserCarRecordBean and is serialized with it.
     */
    public class DetailBean implements Serializable {

        private String back_time;
        private String reason;
        private String origin;
        private String use_time;
        private int id;
        private String return_site;
        private String number;
        private List<CarArticle> details;

        /**
         * Times are kept as strings with no parsing; an unset back_time reads as "".
         */
        public String getBack_time() {
            if(back_time==null){
                return "";
            }
            return back_time;
        }

        /**
         * When details is null a new empty ArrayList is returned on every call and not stored, so
         * adding to it changes nothing in the bean and setDetails must be called to keep rows.
         * Once set, the caller's own list is returned, so edits to it show here.
         */
        public List<CarArticle> getDetails() {
            if(details==null){
                return new ArrayList<>();
            }
            return details;
        }

        public int getId() {
            return id;
        }

        public String getNumber() {
            if(number==null){
                return "";
            }
            return number;
        }

        public String getOrigin() {
            if(origin==null){
                return "";
            }
            return origin;
        }

        public String getReason() {
            if(reason==null){
                return "";
            }
            return reason;
        }

        public String getReturn_site() {
            if(return_site==null){
                return "";
            }
            return return_site;
        }

        public String getUse_time() {
            if(use_time==null){
                return "";
            }
            return use_time;
        }

        public void setBack_time(String back_time) {
            this.back_time = back_time;
        }

        public void setDetails(List<CarArticle> details) {
            this.details = details;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setReturn_site(String return_site) {
            this.return_site = return_site;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

    }
}
