/*
 * Fetches weekly list data for a WeeklyListView through a WeeklyListApi model. getWeeklyList sends
 * the action string and shows a wait prompt on start. It ends by hiding the prompt and rendering
 * either the WeeklyBean.ListBean through showWeeklyItem or the error through showError.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.WeeklyListApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.WeeklyListView;

/**
 * 周报
 */
public class WeeklyListPresenter extends BasePresenter<WeeklyListApi, WeeklyListView> {
    public WeeklyListPresenter(WeeklyListView view) {
        attachView(view);
    }

    @Override
    protected WeeklyListApi createModel() {
        return new WeeklyListApi();
    }

    public void getWeeklyList(String action) {
        // The response type is the nested WeeklyBean.ListBean, so showWeeklyItem receives a
        // ListBean, not the full WeeklyBean that WeeklyPresenter delivers.
        addDisposable(model.fetchWeeklyList(action)
                .subscribeWith(new RequestCallback<WeeklyBean.ListBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(WeeklyBean.ListBean value) {
                        view.hideLoading();
                        view.showWeeklyItem(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.showError(error);
                        view.hideLoading();
                    }
                }));
    }
}
