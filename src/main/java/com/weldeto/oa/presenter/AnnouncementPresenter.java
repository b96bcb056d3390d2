/*
 * Loads announcement data for an AnnouncementView from an AnnouncementApi model. getAnnouncement
 * shows a wait prompt when the request starts. When the request completes, it either hands the
 * AnnouncementViewBean to showAnnouncement or passes the error to showError. The subscription is
 * registered through addDisposable.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.AnnouncementApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.AnnouncementViewBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.application.AnnouncementView;

/**
 * 处理有关通知的数据
 */
public class AnnouncementPresenter extends BasePresenter<AnnouncementApi, AnnouncementView> {
    public AnnouncementPresenter(AnnouncementView view) {
        attachView(view);
    }

    @Override
    protected AnnouncementApi createModel() {
        return new AnnouncementApi();
    }

    /**
     * requestData is passed to fetchAnnouncements unchanged. The prompt from onStart is cleared by
     * hideLoading on both outcomes. On error the message is shown before loading is hidden.
     */
    public void getAnnouncement(String requestData) {
        addDisposable(model.fetchAnnouncements(requestData)
                .subscribeWith(new RequestCallback<AnnouncementViewBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(AnnouncementViewBean value) {
                        // Loading is hidden before the result is rendered, so the view's display
                        // code runs with the prompt already gone.
                        view.hideLoading();
                        view.showAnnouncement(value);
                    }

                    @Override
                    protected void onError(String error) {
                        view.showError(error);
                        view.hideLoading();
                    }
                }));
    }

}
