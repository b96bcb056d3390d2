/*
 * Fetches out-of-office punch data as a GoOutPunchDataBean through GoOutPunchDataApi for a
 * GoOutPunchView. The constructor attaches the view, and loadGoOutPunchData subscribes and hands
 * the subscription to addDisposable. The callback shows a loading message on start, and clears it
 * on both outcomes, showing either the data or a toast.
 */
package com.weldeto.oa.attendance;

import com.weldeto.oa.api.attendance.GoOutPunchDataApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.attendance.GoOutPunchDataBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.attendance.view.GoOutPunchView;

public class GoOutPunchPresenter extends BasePresenter {
    public GoOutPunchPresenter(GoOutPunchView goOutPunchView){
        attachView(goOutPunchView);
    }

    public void loadGoOutPunchData(String requestData){
        // requestData is passed to the API unchanged, with no null or empty check.
        addDisposable(((GoOutPunchDataApi) model).fetchGoOutPunchData(requestData).subscribeWith(new RequestCallback<GoOutPunchDataBean>() {
            @Override
            protected void onStart() {
                ((GoOutPunchView) view).showLoading("正在获取数据，请稍后...");
            }

            @Override
            protected void onSuccess(GoOutPunchDataBean data) {
                ((GoOutPunchView) view).hideLoading();
                ((GoOutPunchView) view).showGoOutPunchData(data);
            }

            @Override
            protected void onError(String msg) {
                ((GoOutPunchView) view).showToastMessage(msg);
                ((GoOutPunchView) view).hideLoading();
            }
        }));
    }

    /**
     * The GoOutPunchDataApi cast in loadGoOutPunchData relies on the model made here.
     */
    protected GoOutPunchDataApi createModel() {
        return new GoOutPunchDataApi();
    }
}
