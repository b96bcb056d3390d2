/*
 * Callbacks receiving a PunchBean through showPunch, plus plain and toast-style message strings.
 */
package com.weldeto.oa.attendance.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.attendance.PunchBean;

public interface PunchView extends BaseView {
    void showPunch(PunchBean punchMessage);

    void showMessage(String message);
    void showToastMessage(String message);
}
