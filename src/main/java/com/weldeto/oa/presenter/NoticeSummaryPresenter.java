/*
 * Drives a NoticeSumView through a NoticeSumApi model. getNoticeSummary fetches a NoticeSumBean,
 * and confirmNotice sends a confirmation request that returns a DefultBean. The summary fetch
 * raises no prompt and gives the view no signal on failure. The confirmation shows a wait prompt
 * and hides it on either outcome.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.NoticeSumApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.entry.NoticeSumBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.NoticeSumView;

/**
 * 公告
 */
public class NoticeSummaryPresenter extends BasePresenter<NoticeSumApi, NoticeSumView> {
    public NoticeSummaryPresenter(NoticeSumView view) {
        attachView(view);
    }

    @Override
    protected NoticeSumApi createModel() {
        return new NoticeSumApi();
    }

    /**
     * 获取
     */
    public void getNoticeSummary(String action) {
        addDisposable(model.fetchNoticeSum(action)
                .subscribeWith(new RequestCallback<NoticeSumBean>() {
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onSuccess(NoticeSumBean value) {
                        view.showNoticeSum(value);
                    }

                    // The error text is dropped here, so the view keeps whatever it showed before
                    // when the summary request fails.
                    @Override
                    protected void onError(String error) {
                    }
                }));
    }

    /**
     * 确认
     */
    public void confirmNotice(String action) {
        addDisposable(model.fetchDefaultResult(action)
                .subscribeWith(new RequestCallback<DefultBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(DefultBean value) {
                        view.hideLoading();
                        view.showResult(value);
                    }

                    // Only the prompt is cleared; the error text is not passed to the view.
                    @Override
                    protected void onError(String error) {
                        view.hideLoading();
                    }
                }));
    }
}
