/*
 * Parses the attendance calendar into one ListBean entry per day. getList yields a new empty list,
 * not stored, when the reply has none.
 */
package com.weldeto.oa.entry.attendance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Attendance calendar: one entry per day, date as yyyyMMdd, status an AttebdabceStatusEnum index,
 * gowork/afterwork in epoch seconds or "".
 */
public class CustomBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public class ListBean implements Serializable {

        private String date;
        /**
         * status is an int, so a day sent without it reads as 0, the REST index.
         */
        private int status;
        private String gowork;
        private String afterwork;

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }

        public String getGowork() {
            // Returning "" instead of null lets callers test for a missing punch with isEmpty
            // alone.
            if (gowork == null) {
                return "";
            }
            return gowork;
        }

        public String getAfterwork() {
            if (afterwork == null) {
                return "";
            }
            return afterwork;
        }
    }
}
