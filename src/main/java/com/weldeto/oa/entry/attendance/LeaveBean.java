/*
 * One type is shared by every leave, record and approval call in the service, so a field added
 * here is parsed for all of them.
 */
package com.weldeto.oa.entry.attendance;

import com.weldeto.oa.entry.PersonBean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Set-up of a form (default approvers in headers, default cc in notice, the types to pick) and
 * the reply to a submission.
 */
public class LeaveBean implements Serializable {

    private List<TypesBean> types;
    /**
     * Both lists start empty, so a reply that omits them leaves empty lists rather than null.
     */
    private LinkedList<PersonBean> headers = new LinkedList<>();
    private LinkedList<PersonBean> notice = new LinkedList<>();

    public List<TypesBean> getTypes() {
        // Not null-guarded: callers must check for null when the reply lacks types.
        return types;
    }

    public LinkedList<PersonBean> getHeaders() {
        return headers;
    }

    public LinkedList<PersonBean> getNotice() {
        return notice;
    }

    public class TypesBean implements Serializable {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
