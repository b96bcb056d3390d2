/*
 * Fetches a WeeklyBean for a WeeklyView through a WeeklyApi model. getWeekly sends the action
 * string to fetchWeekly with no prompt and no loading state. It passes the result to showWeekly or
 * the error text to showError.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.WeeklyApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.WeeklyView;

/**
 * 周报
 */
public class WeeklyPresenter extends BasePresenter<WeeklyApi, WeeklyView> {
    public WeeklyPresenter(WeeklyView view) {
        attachView(view);
    }

    @Override
    protected WeeklyApi createModel() {
        return new WeeklyApi();
    }

    public void getWeekly(String action) {
        // Since onStart is empty, nothing on screen marks the request as pending until a callback
        // fires.
        addDisposable(model.fetchWeekly(action)
                .subscribeWith(new RequestCallback<WeeklyBean>() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    protected void onSuccess(WeeklyBean value) {
                        view.showWeekly(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.showError(error);
                    }
                }));
    }
}
