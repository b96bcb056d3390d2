/*
 * Sends account requests for an AuthView through a LoginInfoApi model, reusing fetchLoginInfo for
 * both automatic login and logout. autoLogin runs silently and reports a LoginBean to showLogin or
 * the error to showError. logout shows a prompt while its request is in flight and reports through
 * the logout-specific callbacks. Each subscription is registered with addDisposable.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.LoginInfoApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.AuthView;

/**
 * 更新状态:账户验证
 */
public class AuthPresenter extends BasePresenter<LoginInfoApi, AuthView> {
    public AuthPresenter(AuthView view) {
        attachView(view);
    }

    @Override
    protected LoginInfoApi createModel() {
        return new LoginInfoApi();
    }

    //自动登陆
    public void autoLogin(String action) {
        // No prompt is raised and hideLoading is never called, so a failed automatic login shows
        // up only through showError.
        addDisposable(model.fetchLoginInfo(action)
                .subscribeWith(new RequestCallback<LoginBean>() {
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onSuccess(LoginBean value) {
                        // The LoginBean is forwarded as received. The presenter does not inspect
                        // it, so deciding whether it means a successful login happens in the view.
                        view.showLogin(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.showError(error);
                    }
                }));
    }

    //注销
    public void logout(String action) {
        // Uses the same model call as autoLogin, so only the action string tells the two requests
        // apart. Success goes to showLogout and failure to showLogoutError, each after
        // hideLoading.
        addDisposable(model.fetchLoginInfo(action)
                .subscribeWith(new RequestCallback<LoginBean>() {
                    @Override
                    protected void onStart() {
                        // This prompt is the one that hideLoading clears in both callbacks below.
                        view.showMessage("注销中，请稍后...");
                    }

                    @Override
                    protected void onSuccess(LoginBean value) {
                        view.hideLoading();
                        view.showLogout(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.hideLoading();
                        view.showLogoutError(error);
                    }
                }));
    }
}
