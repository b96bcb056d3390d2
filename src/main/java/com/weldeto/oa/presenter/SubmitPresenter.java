/*
 * Submits data for a DefaultView through a DefaultResultApi model. submitData sends the json
 * string to fetchDefaultResult and shows a submitting prompt when the request starts. On
 * completion it hides the prompt and passes either the DefultBean to showResult or the error text
 * to showError. The subscription is registered with addDisposable.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.DefaultResultApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.DefaultView;

/**
 * 发送数据的提交数据
 */
public class SubmitPresenter extends BasePresenter<DefaultResultApi, DefaultView> {
    public SubmitPresenter(DefaultView view) {
        attachView(view);
    }

    @Override
    protected DefaultResultApi createModel() {
        return new DefaultResultApi();
    }

    public void submitData(String json) {
        addDisposable(model.fetchDefaultResult(json)
                .subscribeWith(new RequestCallback<DefultBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("正在提交数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(DefultBean value) {
                        // hideLoading comes before showResult here, but after showError in
                        // onError.
                        view.hideLoading();
                        view.showResult(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.showError(error);
                        view.hideLoading();
                    }
                }));
    }
}
