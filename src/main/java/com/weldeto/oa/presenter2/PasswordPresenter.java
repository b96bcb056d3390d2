/*
 * Sends two kinds of request for the DefaultRejectView: one for a verification code and one that
 * submits a password. Each method subscribes to StatusRequest.load with the caller's request data,
 * passes the subscription to addDisposable, and maps the callback's start, success and failure
 * onto view calls. Both methods share the model and view fields from BasePresenter, so overlapping
 * calls report to the same view.
 */
package com.weldeto.oa.presenter2;

import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.request.StatusRequest;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.common.view.DefaultRejectView;

/**
 * Both requests go through StatusRequest.load; only the request data and the view callbacks differ.
 */
public class PasswordPresenter extends BasePresenter {

    public PasswordPresenter(DefaultRejectView view) {
        attachView(view);
    }

    @Override
    protected StatusRequest createModel() {
        return new StatusRequest();
    }

    //获取验证码
    public void sendVerifyCode(String requestData) {
        // Success goes to showDefaultDetail and failure to showError, and hideLoading runs in both
        // cases.
        addDisposable(((StatusRequest) model).load(requestData).subscribeWith(new RequestCallback<DefultBean>() {
            @Override
            protected void onStart() {
                ((DefaultRejectView) view).showMessage("正在获取验证码，请稍后...");
            }

            @Override
            protected void onSuccess(DefultBean data) {
                ((DefaultRejectView) view).hideLoading();
                ((DefaultRejectView) view).showDefaultDetail(data);
            }

            @Override
            protected void onError(String msg) {
                ((DefaultRejectView) view).showError(msg);
                ((DefaultRejectView) view).hideLoading();
            }
        }));
    }

    public void submitPassword(String requestData) {
        // Unlike sendVerifyCode, success goes to showDefaultList and failure to showSubmitError.
        // This lets the view tell a submit result from a code result even though both come from
        // the same load call.
        addDisposable(((StatusRequest) model).load(requestData).subscribeWith(new RequestCallback<DefultBean>() {
            @Override
            protected void onStart() {
                ((DefaultRejectView) view).showMessage("正在提交数据，请稍后...");
            }

            @Override
            protected void onSuccess(DefultBean data) {
                ((DefaultRejectView) view).hideLoading();
                ((DefaultRejectView) view).showDefaultList(data);
            }

            @Override
            protected void onError(String msg) {
                ((DefaultRejectView) view).showSubmitError(msg);
                ((DefaultRejectView) view).hideLoading();
            }
        }));
    }
}
