/*
 * Holds one announcement record from a response whose datail object carries the fields shown in
 * the sample below. The outer class only wraps that nested object, and every getter here returns
 * its field unchanged, so unlike most beans in this package nothing is replaced with an empty
 * default.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;

/**
 * description：公司公告
 */
/*
{"datail":{"id":"38","type":"1","title":"测试公告","content":"测试公告内容","key_id":null,"enabled":"1","add_time":"1455956033","company_id":null,"user_id":null,"view_type":"0"}}
 */
public class AnnouncementViewBean implements Serializable{

    /**
     * id : 38
     * type : 1
     * title : 测试公告
     * content : 测试公告内容
     * key_id : null
     * enabled : 1
     * add_time : 1455956033
     * company_id : null
     * user_id : null
     * view_type : 0
     */

    private DatailBean datail;

    /**
     * Returns null until setDatail is called or the datail key is filled in, so callers must check
     * it before reading any field.
     */
    public DatailBean getDatail() {
        return datail;
    }

    public void setDatail(DatailBean datail) {
        this.datail = datail;
    }

    /**
     * Static nested, so it can be built without an AnnouncementViewBean instance; unset int fields
     * read as 0 and unset String or Object fields read as null.
     */
    public static class DatailBean {
        private int id;
        private int type;
        private String title;
        private String content;
        private int enabled;
        private int add_time;
        /**
         * key_id, company_id and user_id are typed Object, which accepts the null values the
         * sample shows as well as any other value.
         */
        private Object key_id;
        private Object company_id;
        private Object user_id;
        private int view_type;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getEnabled() {
            return enabled;
        }

        public int getAdd_time() {
            return add_time;
        }

        public Object getKey_id() {
            return key_id;
        }

        public Object getCompany_id() {
            return company_id;
        }

        public Object getUser_id() {
            return user_id;
        }

        public int getView_type() {
            return view_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setAdd_time(int add_time) {
            this.add_time = add_time;
        }

        public void setKey_id(Object key_id) {
            this.key_id = key_id;
        }

        public void setCompany_id(Object company_id) {
            this.company_id = company_id;
        }

        public void setUser_id(Object user_id) {
            this.user_id = user_id;
        }

        public void setView_type(int view_type) {
            this.view_type = view_type;
        }
    }
}
