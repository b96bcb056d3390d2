/*
 * Callbacks taking two result types, a PunchDataBean through showPunchData and a PunchBean through
 * showPunch, plus message and error strings.
 */
package com.weldeto.oa.attendance.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.attendance.PunchBean;
import com.weldeto.oa.entry.attendance.PunchDataBean;

public interface PunchDataView extends BaseView {
    void showPunchData(PunchDataBean punchData);

    void showPunch(PunchBean punchMessage);

    void showMessage(String message);

    void showError(String errorMessage);
}
