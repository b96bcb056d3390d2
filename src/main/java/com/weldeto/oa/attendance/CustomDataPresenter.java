/*
 * Fetches a CustomBean through CustomApi and reflects the request's progress on the attached
 * CustomView. The constructor attaches the view, loadCustomData subscribes to the API call and
 * registers the subscription with addDisposable, and the callback's three hooks move the view from
 * a loading message to either the data or a toast.
 */
package com.weldeto.oa.attendance;

import com.weldeto.oa.api.attendance.CustomApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.attendance.CustomBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.attendance.view.CustomView;

public class CustomDataPresenter extends BasePresenter {
    public CustomDataPresenter(CustomView customView){
        attachView(customView);
    }

    public void loadCustomData(String requestData){
        // requestData is passed to the API unchanged, with no null or empty check.
        addDisposable(((CustomApi) model).fetchCustomData(requestData).subscribeWith(new RequestCallback<CustomBean>() {
            @Override
            protected void onStart() {
                ((CustomView) view).showLoading("正在获取数据，请稍后...");
            }

            @Override
            protected void onSuccess(CustomBean data) {
                ((CustomView) view).hideLoading();
                ((CustomView) view).showCustom(data);
            }

            @Override
            protected void onError(String msg) {
                ((CustomView) view).showToastMessage(msg);
                ((CustomView) view).hideLoading();
            }
        }));
    }

    /**
     * The CustomApi cast in loadCustomData relies on the model made here.
     */
    protected CustomApi createModel() {
        return new CustomApi();
    }
}
