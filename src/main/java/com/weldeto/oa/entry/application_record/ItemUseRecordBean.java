/*
 * Holds one record: id, status, check_status, state, title, inform, imgs, a list of HeadersBean,
 * and a single DetailBean. That DetailBean carries content, number, purpose, an id and a list of
 * ItemUseArticle rows. Data is filled through setters and read through getters with no logic
 * beyond null handling. At the top level only getCheck_status guards against null, while inside
 * DetailBean every string getter and getDetails do.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目领用详情实体
 *
 */

public class ItemUseRecordBean implements Serializable {

    private String check_status;
    private int status;
    /**
     * id and status are primitive ints, so an unset record reads 0 rather than null.
     */
    private int id;
    private String inform;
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
     * Non-static inner class: create it with record.new DetailBean(). Each instance keeps a
     * reference to its enclosing record, which is serialized along with it.
     */
    public class DetailBean implements Serializable {

        private String content;
        private String number;
        private String purpose;
        private int id;
        private List<ItemUseArticle> details;

        public String getContent() {
            if(content==null){
                return "";
            }
            return content;
        }

        /**
         * While details is null this returns a fresh empty ArrayList on every call without storing
         * it, so getDetails().add(x) on an unset bean is lost and the next call is empty again.
         * Call setDetails to attach a list first.
         */
        public List<ItemUseArticle> getDetails() {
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

        public String getPurpose() {
            if(purpose==null){
                return "";
            }
            return purpose;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDetails(List<ItemUseArticle> details) {
            this.details = details;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }


    }
}
