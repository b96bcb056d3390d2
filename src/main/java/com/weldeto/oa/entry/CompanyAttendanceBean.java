/*
 * Models a company attendance summary: one TotalBean with a date, two counts and a list of
 * AttendanceMessageBean items, plus one ListBeanXX per department carrying a title, dept_id, the
 * same two counts and its own item list. Getters in the outer and inner classes replace a null
 * String with an empty string and a null list with a new empty collection, so callers can iterate
 * without checks.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*
"total":{
                        "date":"2015-12-25",
                        "amount":3,
                        "att_nums":3,
                        "list":[
                                {
                                    "nums":1,
                                    "title":"旷工"
                                },
                                {
                                    "nums":1,
                                    "title":"请假天数"
                                },
                                {
                                    "nums":1,
                                    "title":"迟到上班"
                                },
                                {
                                    "nums":0,
                                    "title":"需补登记人员"
                                }
                            ]
                    },
 */
public class CompanyAttendanceBean implements Serializable{

    /**
     * total : {"date":"2015-12-25","amount":3,"att_nums":3,"list":[{"nums":1,"title":"旷工"},{"nums":1,"title":"请假天数"},{"nums":1,"title":"迟到上班"},{"nums":0,"title":"需补登记人员"}]}
     * list : [{"title":"工程开发部","dept_id":"3","list":[{"title":"旷工","nums":"1"},{"title":"请假天数","nums":"5"},{"title":"迟到上班","nums":"2"},{"title":"需补登记人员","nums":"3"}],"att_nums":"10","amount":"10"},{"title":"J2EE","dept_id":"4","list":[{"title":"旷工","nums":"1"},{"title":"请假天数","nums":"1"},{"title":"迟到上班","nums":"1"},{"title":"需补登记人员","nums":"0"}],"att_nums":"3","amount":"3"},{"title":"Android","dept_id":"5","list":[{"title":"旷工","nums":"1"},{"title":"请假天数","nums":"1"},{"title":"迟到上班","nums":"1"},{"title":"需补登记人员","nums":"0"}],"att_nums":"3","amount":"3"}]
     */

    private TotalBean total;
    /**
     * Typed as LinkedList rather than List, so setList only accepts a LinkedList.
     */
    private LinkedList<ListBeanXX> list;

    public TotalBean getTotal() {
        return total;
    }

    public LinkedList<ListBeanXX> getList() {
        // The empty list is created per call and never stored: while list is null,
        // getList().add(x) adds x to a throwaway list and the next getList() is empty again, so
        // call setList first when building this data in code.
        return list == null ? new LinkedList<ListBeanXX>() : list;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public void setList(LinkedList<ListBeanXX> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each TotalBean is tied to an enclosing CompanyAttendanceBean;
     * creating one in code needs outer.new TotalBean(), and serializing it also writes that
     * enclosing instance.
     */
    public class TotalBean implements Serializable{
        /**
         * date : 2015-12-25
         * amount : 3
         * att_nums : 3
         * list : [{"nums":1,"title":"旷工"},{"nums":1,"title":"请假天数"},{"nums":1,"title":"迟到上班"},{"nums":0,"title":"需补登记人员"}]
         */

        private String date;
        private int amount;
        private int att_nums;
        private List<AttendanceMessageBean> list;

        public String getDate() {
            return date == null ? "" : date;
        }

        public int getAmount() {
            return amount;
        }

        public int getAtt_nums() {
            return att_nums;
        }

        public List<AttendanceMessageBean> getList() {
            // Same per-call empty ArrayList as the outer getList; anything added to it is lost
            // while list is null.
            return list == null ? new ArrayList<AttendanceMessageBean>(): list;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAtt_nums(int att_nums) {
            this.att_nums = att_nums;
        }

        public void setList(List<AttendanceMessageBean> list) {
            this.list = list;
        }
    }

    /**
     * Per-department entry shaped like TotalBean except that title and dept_id take the place of
     * date; it is likewise non-static and tied to an enclosing CompanyAttendanceBean.
     */
    public class ListBeanXX  implements Serializable{
        /**
         * title : 工程开发部
         * dept_id : 3
         * list : [{"title":"旷工","nums":"1"},{"title":"请假天数","nums":"5"},{"title":"迟到上班","nums":"2"},{"title":"需补登记人员","nums":"3"}]
         * att_nums : 10
         * amount : 10
         */

        private String title;
        private String dept_id;
        private int att_nums;
        private int amount;
        private List<AttendanceMessageBean> list;

        public String getTitle() {
            return title == null ? "" : title;
        }

        /**
         * dept_id is kept as a String, and a missing one reads as an empty string rather than
         * null.
         */
        public String getDept_id() {
            return dept_id == null ? "" : dept_id;
        }

        public int getAtt_nums() {
            return att_nums;
        }

        public int getAmount() {
            return amount;
        }

        public List<AttendanceMessageBean> getList() {
            return list == null ? new ArrayList<AttendanceMessageBean>() : list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public void setAtt_nums(int att_nums) {
            this.att_nums = att_nums;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setList(List<AttendanceMessageBean> list) {
            this.list = list;
        }
    }
}
