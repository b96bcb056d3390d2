/*
 * Runs one request through DetailRequest.load and turns its callback stages into DefaultView
 * calls: a progress message on start, the DefultBean on success, the error text on failure. The
 * code casts BasePresenter's view and model fields to DefaultView and DetailRequest, matching the
 * constructor argument and createModel's return type.
 */
package com.weldeto.oa.presenter2;

import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.request.DetailRequest;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.DefaultView;

/**
 * Presenter for a single fetch; the result goes to DefaultView.showResult and failure text to
 * showError.
 */
public class DataPresenter extends BasePresenter {

    public DataPresenter(DefaultView view) {
        attachView(view);
    }

    @Override
    protected DetailRequest createModel() {
        return new DetailRequest();
    }


    public void fetchData(String requestData) {
        // The subscription goes to addDisposable from BasePresenter; each call to fetchData starts
        // its own request.
        addDisposable(((DetailRequest) model).load(requestData).subscribeWith(new RequestCallback<DefultBean>() {
            @Override
            protected void onStart() {
                ((DefaultView) view).showMessage("正在获取，请稍后...");
            }

            @Override
            protected void onSuccess(DefultBean data) {
                ((DefaultView) view).hideLoading();
                ((DefaultView) view).showResult(data);
            }

            @Override
            protected void onError(String msg) {
                ((DefaultView) view).showError(msg);
                ((DefaultView) view).hideLoading();
            }
        }));
    }
}
