/*
 * Requests the company attendance list for a CompanyAttendanceListView through a
 * CompanyAttendanceApi model. getCompanyAttendance sends the action string and shows a wait prompt
 * on start. It hides loading on either outcome, after the list or the error has been given to the
 * view.
 */
package com.weldeto.oa.presenter;

import com.weldeto.oa.api.CompanyAttendanceApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.CompanyAttendanceBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.view.CompanyAttendanceListView;

/**
 * 考勤列表
 */
public class AttendancePresenter extends BasePresenter<CompanyAttendanceApi, CompanyAttendanceListView> {
    public AttendancePresenter(CompanyAttendanceListView view) {
        attachView(view);
    }

    @Override
    protected CompanyAttendanceApi createModel() {
        return new CompanyAttendanceApi();
    }

    /**
     * 获取列表
     */
    public void getCompanyAttendance(String action) {
        addDisposable(model.fetchCompanyAttendance(action)
                .subscribeWith(new RequestCallback<CompanyAttendanceBean>() {
                    @Override
                    protected void onStart() {
                        view.showMessage("正在获取数据，请稍后...");
                    }

                    @Override
                    protected void onSuccess(CompanyAttendanceBean value) {
                        // Here the list is rendered while the prompt is still up, and hideLoading
                        // runs only after showAttendanceList returns.
                        view.showAttendanceList(value);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String error) {
                        view.showError(error);
                        view.hideLoading();
                    }
                }));
    }
}
