/*
 * Callbacks where the DefultBean item arrives through showDefaultList or showDefaultDetail, with
 * errors split between showError and showSubmitError.
 */
package com.weldeto.oa.common.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.DefultBean;

public interface DefaultRejectView extends BaseView {
    void showDefaultList(DefultBean defaultBean);

    void showDefaultDetail(DefultBean defaultBean);

    void showMessage(String message);

    void showError(String errorMessage);
    void showSubmitError(String errorMessage);
}
