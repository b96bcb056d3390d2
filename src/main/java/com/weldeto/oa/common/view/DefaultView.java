/*
 * Callbacks for a DefultBean through showDefaultItem or showDefaultDetail, with showError and
 * showSubmitError as distinct error channels besides showMessage.
 */
package com.weldeto.oa.common.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.DefultBean;

public interface DefaultView extends BaseView{
    void showMessage(String message);

    void showDefaultItem(DefultBean defaultBean);

    void showDefaultDetail(DefultBean defaultBean);

    void showError(String errorMessage);
    void showSubmitError(String errorMessage);
}
