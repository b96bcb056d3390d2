/*
 * Holds one record with the common top-level fields (id, status, state, check_status, title,
 * inform, imgs, headers) and a DetailBean. That DetailBean has start and end times, reason, note,
 * number, an id, and food, lodge, traffic, miscellaneous and other fee strings. It also has
 * traffic and reimbursement amounts and a list of JourneyBean legs, each with gLocation,
 * rLocation, tool and money. All amounts and times are strings, and no field is derived from
 * another. Null becomes an empty string only in getCheck_status, getStart_time and getEnd_time;
 * every other getter returns the raw value.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;
import java.util.List;

/**
 * 差旅费报销实体
 *
 */

public class TravelExpensesRecordBean implements Serializable {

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
     * Non-static inner class: build it as record.new DetailBean(); each instance keeps a reference
     * to its enclosing TravelExpensesRecordBean.
     */
    public class DetailBean implements Serializable {

        private String note;
        /**
         * The fee fields are separate strings, and reimbursement_amount is not computed from them
         * here, so setting one fee leaves the amount fields unchanged.
         */
        private String food_fee;
        private String miscellaneous_fee;
        private String traffic_fee;
        /**
         * start_time and end_time are strings with no format check. Their getters return "" when
         * unset, so callers comparing them see an empty string rather than null.
         */
        private String start_time;
        private String number;
        private String traffic_amount;
        private String end_time;
        /**
         * id is an int, so a DetailBean that was never given one reports 0.
         */
        private int id;
        private String reason;
        private String lodge_fee;
        private String reimbursement_amount;
        private String other_fee;
        /**
         * journey holds the individual legs; getJourney returns null if it was never set, so a
         * caller must check before iterating.
         */
        private List<JourneyBean> journey;

        public String getEnd_time() {
            if(end_time==null){
                return "";
            }
            return end_time;
        }

        public String getFood_fee() {
            return food_fee;
        }

        public int getId() {
            return id;
        }

        public List<JourneyBean> getJourney() {
            return journey;
        }

        public String getLodge_fee() {
            return lodge_fee;
        }

        public String getMiscellaneous_fee() {
            return miscellaneous_fee;
        }

        public String getNote() {
            return note;
        }

        public String getNumber() {
            return number;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public String getReason() {
            return reason;
        }

        public String getReimbursement_amount() {
            return reimbursement_amount;
        }

        public String getStart_time() {
            if(start_time==null){
                return "";
            }
            return start_time;
        }

        public String getTraffic_amount() {
            return traffic_amount;
        }

        public String getTraffic_fee() {
            return traffic_fee;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFood_fee(String food_fee) {
            this.food_fee = food_fee;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJourney(List<JourneyBean> journey) {
            this.journey = journey;
        }

        public void setLodge_fee(String lodge_fee) {
            this.lodge_fee = lodge_fee;
        }

        public void setMiscellaneous_fee(String miscellaneous_fee) {
            this.miscellaneous_fee = miscellaneous_fee;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOther_fee(String other_fee) {
            this.other_fee = other_fee;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setReimbursement_amount(String reimbursement_amount) {
            this.reimbursement_amount = reimbursement_amount;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setTraffic_amount(String traffic_amount) {
            this.traffic_amount = traffic_amount;
        }

        public void setTraffic_fee(String traffic_fee) {
            this.traffic_fee = traffic_fee;
        }

        /**
         * Inner class of DetailBean: create one as detail.new JourneyBean(). Each leg keeps a
         * reference to that DetailBean and, through it, to the record.
         */
        public class JourneyBean implements Serializable{

            private String gLocation;
            private String tool;
            /**
             * Each leg's money stands apart from the DetailBean fee and amount fields; nothing
             * here adds legs together.
             */
            private String money;
            private String rLocation;

            /**
             * Under JavaBeans naming, getGLocation and getRLocation name the properties GLocation
             * and RLocation, since a name whose first two letters are capitals is not
             * decapitalized. The fields themselves are gLocation and rLocation.
             */
            public String getGLocation() {
                return gLocation;
            }

            public String getMoney() {
                return money;
            }

            public String getRLocation() {
                return rLocation;
            }

            public String getTool() {
                return tool;
            }

            public void setGLocation(String gLocation) {
                this.gLocation = gLocation;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setRLocation(String rLocation) {
                this.rLocation = rLocation;
            }

            public void setTool(String tool) {
                this.tool = tool;
            }
        }
    }
}
