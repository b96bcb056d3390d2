/*
 * Feeds a DefaultApproveView from two ListRequest calls: loadPrimary fetches a verification code
 * and loadSecondary submits form data. Each call's subscription is handed to addDisposable. The
 * callback turns start, success and failure into view calls, and hides loading on both outcomes.
 */
package com.weldeto.oa.presenter2;

import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.request.ListRequest;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.common.view.DefaultApproveView;

public class VerifyCodePresenter extends BasePresenter {

    public VerifyCodePresenter(DefaultApproveView view) {
        attachView(view);
    }

    @Override
    protected ListRequest createModel() {
        return new ListRequest();
    }

    //获取验证码
    public void fetchVerifyCode(String requestData) {
        // The code request's success goes to showDefaultDetail and its failure to showError.
        addDisposable(((ListRequest) model).loadPrimary(requestData).subscribeWith(new RequestCallback<DefultBean>() {
            @Override
            protected void onStart() {
                ((DefaultApproveView) view).showMessage("正在获取验证码，请稍后...");
            }

            @Override
            protected void onSuccess(DefultBean data) {
                ((DefaultApproveView) view).hideLoading();
                ((DefaultApproveView) view).showDefaultDetail(data);
            }

            @Override
            protected void onError(String msg) {
                ((DefaultApproveView) view).showError(msg);
                ((DefaultApproveView) view).hideLoading();
            }
        }));
    }

    //提交数据
    public void submitForm(String requestData) {
        // The submit path uses a different ListRequest method and different view callbacks:
        // success goes to showDefault and failure to showSubmitError, so the view can tell a
        // submit outcome from a code-fetch outcome.
        addDisposable(((ListRequest) model).loadSecondary(requestData).subscribeWith(new RequestCallback<DefultBean>() {
            @Override
            protected void onStart() {
                ((DefaultApproveView) view).showMessage("正在提交数据，请稍后...");
            }

            @Override
            protected void onSuccess(DefultBean data) {
                ((DefaultApproveView) view).hideLoading();
                ((DefaultApproveView) view).showDefault(data);
            }

            @Override
            protected void onError(String msg) {
                ((DefaultApproveView) view).showSubmitError(msg);
                ((DefaultApproveView) view).hideLoading();
            }
        }));
    }
}
