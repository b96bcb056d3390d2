/*
 * Callbacks for a DefultBean as item or detail, with errors split between showError and
 * showSubmitError beside a plain showMessage.
 */
package com.weldeto.oa.common.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.DefultBean;

public interface DefaultApproveView extends BaseView {
    void showMessage(String message);

    void showDefault(DefultBean defaultBean);

    void showDefaultDetail(DefultBean defaultBean);

    void showError(String errorMessage);
    void showSubmitError(String errorMessage);
}
