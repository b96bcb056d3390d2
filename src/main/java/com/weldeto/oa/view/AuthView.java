package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.LoginBean;

public interface AuthView  extends BaseView{
    void showLogin(LoginBean data);
    void showLogout(LoginBean data);
    void showError(String msg);
    /**
     * Keeps logout failures apart from login failures, which use showError.
     */
    void showLogoutError(String msg);
}
