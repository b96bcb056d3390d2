/*
 * Wraps the people list of one department's attendance view. A missing list reads as a fresh empty
 * list that is not kept in the bean.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * People of a department with their attendance state.
 */
public class CompanyAttendanceViewBean implements Serializable {

    private List<PersonBean> list;

    public List<PersonBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }
}
