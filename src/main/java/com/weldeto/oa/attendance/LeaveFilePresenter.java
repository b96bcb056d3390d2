/*
 * Reads a leave record and submits leave with files, both through a LeaveRecordApi model,
 * reporting to a LeaveApprovalView. Each method subscribes to its API call and registers the
 * subscription with addDisposable. It shows a loading message on start and clears it on either
 * outcome. A load's result goes to showLeave, a submission's reply goes to showLeaveDetail, and
 * all failures go to showError.
 */
package com.weldeto.oa.attendance;

import com.weldeto.oa.api.attendance.LeaveRecordApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.attendance.view.LeaveApprovalView;

import java.io.File;
import java.util.List;

public class LeaveFilePresenter extends BasePresenter {
    /**
     * The parameter named view hides the inherited view field only within this constructor; the
     * callbacks below read the field.
     */
    public LeaveFilePresenter(LeaveApprovalView view){
        attachView(view);
    }

    /**
     * Loads through fetchLeaveRecord and shows the result via showLeave; failures go to
     * showError.
     */
    public void loadLeave(String requestData){
        // subscribeWith returns this same callback, which addDisposable then holds.
        addDisposable(((LeaveRecordApi) model).fetchLeaveRecord(requestData).subscribeWith(new RequestCallback<LeaveBean>() {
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
     * params and fileList are handed to uploadLeaveImages unchanged, with no null or empty check
     * on the list here.
     */
    public void submitLeaveWithFiles(String params, List<File> fileList){
        addDisposable(((LeaveRecordApi) model).uploadLeaveImages(params,fileList).subscribeWith(new RequestCallback<LeaveBean>() {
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
     * Both LeaveRecordApi casts rely on the model made here.
     */
    protected LeaveRecordApi createModel() {
        return new LeaveRecordApi();
    }
}
