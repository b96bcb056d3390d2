/*
 * Callbacks receiving a CustomBean result through showCustom, plus plain and toast-style message
 * strings.
 */
package com.weldeto.oa.attendance.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.attendance.CustomBean;

public interface CustomView extends BaseView {
    void showCustom(CustomBean customMessage);

    void showMessage(String message);
    void showToastMessage(String message);
}
