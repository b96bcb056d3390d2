/*
 * Callbacks receiving a GoOutPunchDataBean through showGoOutPunchData, plus two separate message
 * channels, showMessage and showToastMessage.
 */
package com.weldeto.oa.attendance.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.attendance.GoOutPunchDataBean;

public interface GoOutPunchView extends BaseView {
    void showGoOutPunchData(GoOutPunchDataBean goOutPunchData);

    void showMessage(String message);
    void showToastMessage(String message);
}
