/*
 * Reads and submits leave applications through one LeaveApi model and reports both flows to one
 * LeaveApprovalView. Each call registers its subscription with addDisposable, shows a loading
 * message when it starts, and clears it on either outcome. The two flows share the view, so the
 * view method tells their results apart: showLeave receives what loadLeave fetched and
 * showLeaveDetail receives the reply to a submission.
 */
package com.weldeto.oa.attendance;

import com.weldeto.oa.api.attendance.LeaveApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.attendance.view.LeaveApprovalView;

public class LeaveApplyPresenter extends BasePresenter {
    public LeaveApplyPresenter(LeaveApprovalView leaveApprovalView){
        attachView(leaveApprovalView);
    }

    /**
     * Loads through fetchLeaveDetail and shows the result via showLeave; failures go to
     * showError.
     */
    public void loadLeave(String requestData){
        // subscribeWith returns the callback passed to it, and that object is what addDisposable
        // receives.
        addDisposable(((LeaveApi) model).fetchLeaveDetail(requestData).subscribeWith(new RequestCallback<LeaveBean>() {
            @Override
            protected void onStart() {
                ((LeaveApprovalView) view).showLoading("正在获取数据，请稍后...");
            }

            @Override
            protected void onSuccess(LeaveBean data) {
                ((LeaveApprovalView) view).hideLoading();
                ((LeaveApprovalView) view).showLeave(data);
            }

            @Override
            protected void onError(String msg) {
                ((LeaveApprovalView) view).showError(msg);
                ((LeaveApprovalView) view).hideLoading();
            }
        }));
    }

    /**
     * Submits through fetchLeave with its own submitting message. A successful reply goes to
     * showLeaveDetail, not showLeave, though both carry a LeaveBean; failures also go to
     * showError.
     */
    public void applyLeave(String requestData){
        addDisposable(((LeaveApi) model).fetchLeave(requestData).subscribeWith(new RequestCallback<LeaveBean>() {
            @Override
            protected void onStart() {
                ((LeaveApprovalView) view).showLoading("您的申请正在提交，请稍后...");
            }

            @Override
            protected void onSuccess(LeaveBean data) {
                ((LeaveApprovalView) view).hideLoading();
                ((LeaveApprovalView) view).showLeaveDetail(data);
            }

            @Override
            protected void onError(String msg) {
                ((LeaveApprovalView) view).showError(msg);
                ((LeaveApprovalView) view).hideLoading();
            }
        }));
    }

    /**
     * Both LeaveApi casts rely on the model made here.
     */
    protected LeaveApi createModel() {
        return new LeaveApi();
    }
}
