/*
 * Loads one attendance detail for a CompanyAttendanceDetailView, with two entry points over the
 * same fetchCompanyAttendanceView call. getAttendanceView shows a wait prompt, hides it on either
 * outcome, and renders the detail or the error. loadAttendanceViewInBackground makes the identical
 * request silently. It renders the detail on success and reports errors through showError, without
 * touching the loading state.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.CompanyAttendanceViewApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.CompanyAttendanceViewBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.CompanyAttendanceDetailView;

/**
 * 公告行政办公--》考勤详情界面
 */
public class AttendanceViewPresenter extends BasePresenter<CompanyAttendanceViewApi, CompanyAttendanceDetailView> {
    public AttendanceViewPresenter(CompanyAttendanceDetailView view) {
        attachView(view);
    }

    @Override
    protected CompanyAttendanceViewApi createModel() {
        return new CompanyAttendanceViewApi();
    }

    /**
     * Any prompt raised here is cleared, since both onSuccess and onError call hideLoading. On
     * success it is hidden before the detail renders, and on error after the message is shown.
     */
    public void getAttendanceView(String params) {
        addDisposable(model.fetchCompanyAttendanceView(params)
                .subscribeWith(new RequestCallback<CompanyAttendanceViewBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(CompanyAttendanceViewBean value) {
                        view.hideLoading();
                        view.showAttendanceDetail(value);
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
    public void loadAttendanceViewInBackground(String params) {
        // No prompt is shown and hideLoading is never called. A prompt raised by getAttendanceView
        // is therefore left to that method's own callbacks to clear.
        addDisposable(model.fetchCompanyAttendanceView(params)
                .subscribeWith(new RequestCallback<CompanyAttendanceViewBean>() {
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onSuccess(CompanyAttendanceViewBean value) {
                        view.showAttendanceDetail(value);
                    }

                    @Override
                    protected void onError(String error) {
                            view.showError(error);
                    }
                }));
    }
}
