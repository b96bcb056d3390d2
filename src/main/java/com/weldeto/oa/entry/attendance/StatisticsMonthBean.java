/*
 * Parses a month's statistics into one ListBean per category, each with its record entries. Both
 * list getters turn a missing list into a new empty one that is not kept.
 */
package com.weldeto.oa.entry.attendance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Month statistics: per category (title) a total and the records, times in epoch seconds.
 */
public class StatisticsMonthBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public class ListBean implements Serializable {

        private String title;
        /**
         * total stays text as sent, so summing or comparing it needs a parse first.
         */
        private String total;
        private List<RecordBean> record;

        public String getTitle() {
            return title;
        }

        public String getTotal() {
            return total;
        }

        public List<RecordBean> getRecord() {
            if (record == null) {
                return new ArrayList<>();
            }
            return record;
        }

        public class RecordBean implements Serializable {

            /**
             * Both times are text and may be null when absent, so each needs a check and a
             * conversion from seconds before display.
             */
            private String time_s;
            private String time_e;

            public String getTime_s() {
                return time_s;
            }

            public String getTime_e() {
                return time_e;
            }
        }
    }
}
