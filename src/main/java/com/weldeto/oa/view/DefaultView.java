/*
 * Takes a DefultBean result or a failure message; DataPresenter drives both.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.DefultBean;

public interface DefaultView extends BaseView {
    void showResult(DefultBean data);
    void showError(String msg);
}
