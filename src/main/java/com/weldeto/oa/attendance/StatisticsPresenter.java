/*
 * Fetches monthly attendance statistics as a StatisticsMonthBean through StatisticsMonthApi for a
 * StatisticsMonthView. The constructor attaches the view, and loadStatistics subscribes to the
 * call and registers the subscription with addDisposable. The callback shows a loading message on
 * start and clears it on either outcome. Data goes to showStatisticsMonth and failures go to
 * showLoadError.
 */
package com.weldeto.oa.attendance;

import com.weldeto.oa.api.attendance.StatisticsMonthApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.attendance.StatisticsMonthBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.attendance.view.StatisticsMonthView;

public class StatisticsPresenter extends BasePresenter {
    public StatisticsPresenter(StatisticsMonthView statisticsMonthView){
        attachView(statisticsMonthView);
    }
    /**
     * requestData is passed to the API unchanged, with no null or empty check.
     */
    public void loadStatistics(String requestData){
        // subscribeWith returns the callback passed to it, so addDisposable receives that
        // callback.
        addDisposable(((StatisticsMonthApi) model).fetchStatisticsMonth(requestData).subscribeWith(new RequestCallback<StatisticsMonthBean>() {
            @Override
            protected void onStart() {
                ((StatisticsMonthView) view).showLoading("正在获取数据，请稍后...");
            }

            @Override
            protected void onSuccess(StatisticsMonthBean data) {
                ((StatisticsMonthView) view).hideLoading();
                ((StatisticsMonthView) view).showStatisticsMonth(data);
            }

            @Override
            protected void onError(String msg) {
                ((StatisticsMonthView) view).showLoadError(msg);
                ((StatisticsMonthView) view).hideLoading();
            }
        }));
    }

    /**
     * The StatisticsMonthApi cast in loadStatistics relies on the model made here.
     */
    protected StatisticsMonthApi createModel() {
        return new StatisticsMonthApi();
    }
}
