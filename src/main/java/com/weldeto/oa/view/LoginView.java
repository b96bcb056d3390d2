/*
 * Takes a LoginBean from login, or a failure message through showError.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.LoginBean;

public interface LoginView extends BaseView {
    void showLogin(LoginBean data);
    void showError(String msg);
}
