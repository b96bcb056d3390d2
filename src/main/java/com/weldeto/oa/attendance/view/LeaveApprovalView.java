/*
 * Callbacks delivering a LeaveBean to showLeave or showLeaveDetail, with separate showMessage and
 * showError string channels.
 */
package com.weldeto.oa.attendance.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.attendance.LeaveBean;

public interface LeaveApprovalView extends BaseView {
    void showMessage(String message);

    void showLeave(LeaveBean leaveMessage);

    void showLeaveDetail(LeaveBean leaveMessage);

    void showError(String errorMessage);
}
