/*
 * Holds the address-book tree parsed from a reply: a list of departments, each holding child
 * entries with an id, a name and an int count that reads as 0 when absent. The list getters never
 * return null. When the field is missing they return a new empty list that is not stored, so
 * adding to that list changes nothing in the bean.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: departments, each with its child departments.
 */
public class AddressBookBean implements Serializable {

    private List<DepartmentBean> list;

    public List<DepartmentBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public class DepartmentBean implements Serializable {

        private String name;
        private List<ChildsBean> childs;

        public String getName() {
            return name;
        }

        public List<ChildsBean> getChilds() {
            if (childs == null) {
                return new ArrayList<>();
            }
            return childs;
        }

        public class ChildsBean implements Serializable {

            private String id;
            private String name;
            private int count;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
