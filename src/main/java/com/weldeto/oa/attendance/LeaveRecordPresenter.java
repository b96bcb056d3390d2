/*
 * Fetches a leave list and submits leave status changes through a LeaveStatusApi model for a
 * LeaveListView. Each method subscribes to its call, registers the subscription with
 * addDisposable, shows a loading message on start, and clears it on success or failure. The list
 * goes to showLeaveList, a submission's reply goes to showLeaveDetail, and failures go to
 * showError.
 */
package com.weldeto.oa.attendance;

import com.weldeto.oa.api.attendance.LeaveStatusApi;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.util.networkutil.RequestCallback;
import com.weldeto.oa.attendance.view.LeaveListView;

public class LeaveRecordPresenter extends BasePresenter {
    /**
     * Inside this constructor the parameter view hides the inherited field of the same name; the
     * callbacks use the field.
     */
    public LeaveRecordPresenter(LeaveListView view){
        attachView(view);
    }

   /**
    * Loads through fetchLeaveApproval and shows the result via showLeaveList; failures go to
    * showError.
    */
   public void loadLeaveList(String requestData){
       // subscribeWith returns the callback instance, so addDisposable receives that instance.
       addDisposable(((LeaveStatusApi) model).fetchLeaveApproval(requestData).subscribeWith(new RequestCallback<LeaveBean>() {
           @Override
           protected void onStart() {
               ((LeaveListView) view).showLoading("正在获取数据，请稍后...");
           }

           @Override
           protected void onSuccess(LeaveBean data) {
               ((LeaveListView) view).hideLoading();
               ((LeaveListView) view).showLeaveList(data);
           }

           @Override
           protected void onError(String msg) {
               ((LeaveListView) view).showError(msg);
               ((LeaveListView) view).hideLoading();
           }
       }));
    }

    public void submitLeave(String params){
        // The submission uses fetchLeaveStatus, not fetchLeaveApproval, and shows its own
        // submitting message.
        addDisposable(((LeaveStatusApi) model).fetchLeaveStatus(params).subscribeWith(new RequestCallback<LeaveBean>() {
            @Override
            protected void onStart() {
                ((LeaveListView) view).showLoading("您的申请正在提交，请稍后...");
            }

            @Override
            protected void onSuccess(LeaveBean data) {
                ((LeaveListView) view).hideLoading();
                ((LeaveListView) view).showLeaveDetail(data);
            }

            @Override
            protected void onError(String msg) {
                ((LeaveListView) view).hideLoading();
                ((LeaveListView) view).showError(msg);
            }
        }));
    }

    /**
     * Both methods cast model to LeaveStatusApi, which holds only while model is the object built
     * here.
     */
    protected LeaveStatusApi createModel() {
        return new LeaveStatusApi();
    }
}
