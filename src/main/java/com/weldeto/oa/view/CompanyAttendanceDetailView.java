/*
 * Receives one CompanyAttendanceViewBean for display, or a failure message through showError.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.CompanyAttendanceViewBean;

/**
 * @commom 企业考勤详情View
 */
public interface CompanyAttendanceDetailView extends BaseView {

    void showAttendanceDetail(CompanyAttendanceViewBean data);

    void showError(String msg);
}
