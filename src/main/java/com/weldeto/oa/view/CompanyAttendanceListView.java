/*
 * Receives a CompanyAttendanceBean for the list display, or a failure message through showError.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.CompanyAttendanceBean;

/**
 * @commom 企业考勤列表View
 */
public interface CompanyAttendanceListView extends BaseView {

    void showAttendanceList(CompanyAttendanceBean data);

    void showError(String msg);
}
