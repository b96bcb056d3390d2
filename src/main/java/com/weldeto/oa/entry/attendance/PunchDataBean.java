/*
 * Parses today's punch state: the set work times, the punch entries and the Wi-Fi list. Neither
 * list getter guards against null, so callers must check both before indexing or scanning.
 */
package com.weldeto.oa.entry.attendance;

import java.io.Serializable;
import java.util.List;

/**
 * Today's punches: list[0] clock-in, list[1] clock-out; wifi_list holds the allowed BSSIDs.
 */
public class PunchDataBean implements Serializable {

    private String go_work_time;
    private String after_word_time;
    private List<ListBean> list;
    private List<String> wifi_list;

    public String getGo_work_time() {
        return go_work_time;
    }

    public String getAfter_word_time() {
        return after_word_time;
    }

    public List<ListBean> getList() {
        // With fewer than two entries, reading list[1] throws IndexOutOfBoundsException.
        return list;
    }

    public List<String> getWifi_list() {
        return wifi_list;
    }

    public class ListBean implements Serializable {

        /**
         * status is an int, so an entry without it reads as 0, which matches the LEAKING index.
         */
        private int status;
        private String go_out;
        private String time;
        private String state;

        /**
         * Compared with PunchStatusEnum indexes.
         */
        public int getStatus() {
            return status;
        }

        public String getGo_out() {
            return go_out;
        }

        public String getTime() {
            return time;
        }

        public String getState() {
            return state;
        }
    }
}
