/*
 * Holds a list of report entries as in the samples below, each a ListBean with ids, times, a
 * status code, a LinkedList of PersonBean under notice and three text fields. All getters replace
 * a null String with an empty string and a null collection with a new empty one, so readers can
 * walk the data without null checks. Those fallback collections are created per call and never
 * kept, so building this data in code must go through the setters.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*

"data":{
                "list":[
                        {
                        "id":"1450692699",
                        "user_id":"48",
                        "submit_time":"2015-12-21",
                        "add_time":"1450692713",
                        "status":"3",
                        "notice":[
                        {
                        "id":"64",
                        "user_id":"48",
                        "face":"2015100418392519252.png",
                        "sex":"2"
                        }
                        ],
                        "content_compelte":"测试进度汇报内容",
                        "content_undone":"测试汇报内容",
                        "next_content":"就等下啊"
                        },
 */
public class WeeklyBean implements Serializable{

    /**
     * Declared as List here while ListBean.notice is a LinkedList, so the two setters take
     * different collection types.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        // While list is null, each call returns a different empty ArrayList; getList().add(entry)
        // then vanishes and getList().size() stays 0.
        return list == null ? new ArrayList<ListBean>() : list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A non-static inner class: every ListBean holds a reference to its enclosing WeeklyBean, code
     * outside needs weekly.new ListBean() to create one, and serializing a ListBean writes the
     * enclosing WeeklyBean too, which works because WeeklyBean is Serializable.
     */
    public class ListBean implements Serializable{
        /**
         * id : 1450692699
         * user_id : 48
         * submit_time : 2015-12-21
         * add_time : 1450692713
         * status : 3
         * notice : [{"id":"64","user_id":"48","face":"2015100418392519252.png","sex":"2"}]
         * content_compelte : 测试进度汇报内容
         * content_undone : 测试汇报内容
         * next_content : 就等下啊
         */
        /*
           "data":{
                   "list":[
                                   {
                                   "id":"102",
                                   "user_id":"61",
                                   "submit_time":"2016-01-18 15:56",
                                   "add_time":"1453103543",
                                   "status":"3",
                                   "notice":[
                                         {
                                           "id":"64",
                                           "user_id":"48",
                                           "face":"2015100418392519252.png",
                                           "sex":"2"
                                         }
                                         ],
                                   "content_compelte":"进度汇报内容",
                                   "content_undone":"汇报内容",
                                   "next_content":"就等下啊"
                                   },

         */


        private String id;
        private String user_id;
        /**
         * name has no key in either sample, so it reads as an empty string unless set through
         * setName or a name key in the data.
         */
        private String name;
        /**
         * submit_time and add_time stay as unparsed Strings; the two samples show submit_time with
         * and without a time part, and both fit.
         */
        private String submit_time;
        private String add_time;
        /**
         * status is a String code, so checks against it need equals; getStatus returns an empty
         * string when it is missing.
         */
        private String status;
        private LinkedList<PersonBean> notice;
        private String content_compelte;
        private String content_undone;
        private String next_content;

        public String getAdd_time() {
            return add_time == null ? "" : add_time;
        }

        public String getContent_compelte() {
            return content_compelte == null ? "" : content_compelte;
        }

        public String getContent_undone() {
            return content_undone == null ? "" : content_undone;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getNext_content() {
            return next_content == null ? "" : next_content;
        }

        public LinkedList<PersonBean> getNotice() {
            // Same per-call fallback as getList: while notice is null, adding a PersonBean to the
            // returned list is lost, so use setNotice to attach one.
            return notice == null ? new LinkedList<PersonBean>():notice;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getSubmit_time() {
            return submit_time == null ? "" : submit_time;
        }

        public String getUser_id() {
            return user_id == null ? "" : user_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setContent_compelte(String content_compelte) {
            this.content_compelte = content_compelte;
        }

        public void setContent_undone(String content_undone) {
            this.content_undone = content_undone;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNext_content(String next_content) {
            this.next_content = next_content;
        }

        public void setNotice(LinkedList<PersonBean> notice) {
            this.notice = notice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
