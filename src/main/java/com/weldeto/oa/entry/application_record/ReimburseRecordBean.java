/*
 * Holds one record with the common top-level fields (id, status, state, check_status, title,
 * inform, imgs, headers). It adds a DetailBean with number, kind, note, total_money and a list of
 * DetailsBean rows, each a money, name and sum triple. Nesting runs record to DetailBean to
 * DetailsBean, each an inner class of the one above. Only getCheck_status, DetailBean.getNote and
 * DetailsBean.getSum map null to an empty string; the rest return what was set.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;
import java.util.List;

/**
 * 报销详情
 *
 */

public class ReimburseRecordBean implements Serializable {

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
     * Non-static inner class: create it with record.new DetailBean(); it holds a reference to that
     * record.
     */
    public class DetailBean implements Serializable {

        private String number;
        private String kind;
        private String note;
        /**
         * total_money is set on its own; nothing here derives it from the rows' money or sum
         * values.
         */
        private String total_money;
        private List<DetailsBean> details;

        public List<DetailsBean> getDetails() {
            return details;
        }

        public String getKind() {
            return kind;
        }

        public String getNote() {
            if(note==null){
                return "";
            }
            return note;
        }

        public String getNumber() {
            return number;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        /**
         * Inner class of an inner class: creating one needs a DetailBean, as in detail.new
         * DetailsBean(). Each row keeps a reference to that DetailBean and through it to the
         * record, and all of them are serialized together.
         */
        public class DetailsBean implements Serializable {

            private String money;
            private String name;
            private String sum;

            public String getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            /**
             * Only the row's sum getter maps null to an empty string; getMoney and getName can
             * return null.
             */
            public String getSum() {
                if(sum==null){
                    return "";
                }
                return sum;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }
        }
    }
}
