/*
 * Parses a page of notices into ListBean rows. getList returns an unstored empty list when the
 * page carries none, so an empty page and a missing list look the same to callers.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of notices. add_time is in epoch seconds; type is a numeric code.
 */
public class NoticeBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public class ListBean implements Serializable {

        private String id;
        private String key_id;
        private String type;
        private String title;
        private String content;
        private String add_time;
        /**
         * is_read is an int, so a row sent without it reads as 0.
         */
        private int is_read;
        private String view_type;

        public String getId() {
            return id;
        }

        public String getKey_id() {
            return key_id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            // Only content is null-guarded: an absent body becomes "", while every other getter
            // here may return null.
            if (content == null) {
                return "";
            }
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getView_type() {
            return view_type;
        }
    }
}
