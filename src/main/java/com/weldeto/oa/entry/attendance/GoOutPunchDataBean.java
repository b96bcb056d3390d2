/*
 * Parses the field-punch reply: a count kept as text, plus the punch items. A missing list reads
 * as a new empty list that is not kept.
 */
package com.weldeto.oa.entry.attendance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Field punches: nums is the count as text, each item with its address, note, time (epoch
 * seconds) and image URLs.
 */
public class GoOutPunchDataBean implements Serializable {

    private String nums;
    private List<ListBean> list;

    public String getNums() {
        return nums;
    }

    public List<ListBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public class ListBean implements Serializable {

        private String out_address;
        private String out_note;
        private String time;
        private ArrayList<String> imgs;

        public String getOut_address() {
            return out_address;
        }

        public String getOut_note() {
            return out_note;
        }

        public String getTime() {
            return time;
        }

        public List<String> getImgs() {
            // Unlike the other list getters, this one stores the new empty list. Items added to
            // the result therefore stay in the bean, and later calls return the same list.
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            return imgs;
        }
    }
}
