/*
 * Loads notice detail for a NoticeDetailView through a NoticeApi model, with getNotice and
 * loadNoticeInBackground over the same fetchNotices call. Both render a NoticeBean through
 * showNoticeDetail and report failures through showError. getNotice raises a wait prompt at start
 * and hides it on either outcome.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.NoticeApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.NoticeDetailView;

/**
 * 公告
 */
public class NoticePresenter extends BasePresenter<NoticeApi, NoticeDetailView> {
    public NoticePresenter(NoticeDetailView view) {
        attachView(view);
    }

    @Override
    protected NoticeApi createModel() {
        return new NoticeApi();
    }

    /**
     * requestData goes to fetchNotices unchanged. On success the prompt is hidden before the
     * detail renders, and on error the message is shown first.
     */
    public void getNotice(String requestData) {
        addDisposable(model.fetchNotices(requestData)
                .subscribeWith(new RequestCallback<NoticeBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(NoticeBean value) {
                        view.hideLoading();
                        view.showNoticeDetail(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.showError(error);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * 后台加载数据
     */
    public void loadNoticeInBackground(String params) {
        // Same request as getNotice but with no prompt. On success the detail is re-rendered. On
        // failure the error goes to showError, then hideLoading runs.
        addDisposable(model.fetchNotices(params)
                .subscribeWith(new RequestCallback<NoticeBean>() {
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onSuccess(NoticeBean value) {
                        // Success leaves the loading state alone, unlike onError below. As a
                        // result, only a failed background refresh calls hideLoading.
                        view.showNoticeDetail(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.showError(error);
                        view.hideLoading();
                    }
                }));
    }

}
