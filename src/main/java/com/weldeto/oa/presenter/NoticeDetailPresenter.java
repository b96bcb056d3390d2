/*
 * Loads notice data for a NoticeView through a NoticeListApi model, with a foreground and a
 * background entry point over the same fetchNoticeList call. Both hand a NoticeBean to showNotice
 * and errors to showError. Only getNoticeDetail raises and clears a wait prompt.
 * loadNoticeDetailInBackground touches no loading state.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.NoticeListApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.NoticeView;

/**
 * 公司动态/员工须知列表转发
 */
public class NoticeDetailPresenter extends BasePresenter<NoticeListApi, NoticeView> {
    public NoticeDetailPresenter(NoticeView view) {
        attachView(view);
    }

    @Override
    protected NoticeListApi createModel() {
        return new NoticeListApi();
    }

    public void getNoticeDetail(String requestData) {
        // requestData is passed straight to fetchNoticeList. The prompt from onStart is cleared by
        // hideLoading on both outcomes.
        addDisposable(model.fetchNoticeList(requestData)
                .subscribeWith(new RequestCallback<NoticeBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(NoticeBean value) {
                        // The prompt is hidden before showNotice renders, while onError shows the
                        // error first and hides the prompt afterward.
                        view.hideLoading();
                        view.showNotice(value);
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
    public void loadNoticeDetailInBackground(String json) {
        // This path never calls hideLoading, so it cannot be relied on to clear a prompt raised by
        // getNoticeDetail. That prompt is cleared only by getNoticeDetail's own callbacks.
        addDisposable(model.fetchNoticeList(json)
                .subscribeWith(new RequestCallback<NoticeBean>() {
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onSuccess(NoticeBean value) {
                        view.showNotice(value);
                    }

                    @Override
                    protected void onError(String error) {
                            view.showError(error);
                    }
                }));
    }
}
