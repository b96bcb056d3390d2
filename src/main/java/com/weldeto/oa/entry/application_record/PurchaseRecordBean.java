/*
 * Holds one record with the same top-level fields as the other record beans in this package (id,
 * status, state, check_status, title, inform, imgs, headers). It adds a DetailBean with number,
 * amount, cate, reason, an int delivery_date, an id and a list of DocumentArticle rows. Apart from
 * getCheck_status, which maps null to an empty string, every getter returns the stored value as
 * is. Callers must therefore handle null strings and a null detail or details list.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;
import java.util.List;

/**
 * 采购详情实体
 *
 */

public class PurchaseRecordBean implements Serializable {

    private String check_status;
    private int status;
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
     * Non-static inner class: build it as record.new DetailBean(); it keeps a hidden reference to
     * its enclosing PurchaseRecordBean.
     */
    public class DetailBean implements Serializable {

        private String number;
        /**
         * amount is a string set on its own; nothing here checks it against the money or sum
         * values in details.
         */
        private String amount;
        private int id;
        /**
         * delivery_date is an int, unlike the string fields around it, so it reads 0 when never
         * set and cannot hold text.
         */
        private int delivery_date;
        private String cate;
        private String reason;
        private List<DocumentArticle> details;

        public String getAmount() {
            return amount;
        }

        public String getCate() {
            return cate;
        }

        public int getDelivery_date() {
            return delivery_date;
        }

        /**
         * Returns the stored list or null; unlike ItemUseRecordBean.DetailBean it does not
         * substitute an empty list.
         */
        public List<DocumentArticle> getDetails() {
            return details;
        }

        public int getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getReason() {
            return reason;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public void setDelivery_date(int delivery_date) {
            this.delivery_date = delivery_date;
        }

        public void setDetails(List<DocumentArticle> details) {
            this.details = details;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
