/*
 * Parses application records into ListBean rows of plain text fields: an id, a model, a title,
 * add_date, three free text slots, and state and status. getList turns a missing list into a fresh
 * empty one that is not kept, so list pages and replies without rows go through the same getter.
 */
package com.weldeto.oa.entry.application_record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of application records; an action reply may hold no list.
 */
public class AllApplicationRecordBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public class ListBean implements Serializable {

        private String id;
        private String model;
        private String title;
        private String add_date;
        private String txt_one;
        private String txt_two;
        private String txt_three;
        private String state;
        /**
         * status here is text, unlike the int status of PersonBean and HeadersBean, so compare it
         * as a string.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getModel() {
            return model;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_date() {
            return add_date;
        }

        public String getTxt_one() {
            return txt_one;
        }

        public String getTxt_two() {
            return txt_two;
        }

        public String getTxt_three() {
            return txt_three;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }
    }
}
