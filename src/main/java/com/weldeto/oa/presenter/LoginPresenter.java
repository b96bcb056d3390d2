/*
 * Submits a login request for a LoginView through a LoginApi model. login passes the json string
 * to requestLogin unchanged and shows a logging-in prompt on start. On completion it hides the
 * prompt and hands either the LoginBean to showLogin or the error text to showError.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.LoginApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.LoginView;

/**
 * 登陆
 */
public class LoginPresenter extends BasePresenter<LoginApi, LoginView> {
    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    @Override
    protected LoginApi createModel() {
        return new LoginApi();
    }

    /**
     * 登陆
     *
     */
    public void login(String json) {
        addDisposable(model.requestLogin(json)
                .subscribeWith(new RequestCallback<LoginBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("登录中，请稍后...");
                    }

                    @Override
                    protected void onSuccess(LoginBean value) {
                        view.hideLoading();
                        view.showLogin(value);
                    }

                    @Override
                    protected void onError(String error) {
                        // The error is shown before hideLoading runs, whereas on success the
                        // prompt is hidden first.
                        view.showError(error);
                        view.hideLoading();
                    }
                }));
    }

}
