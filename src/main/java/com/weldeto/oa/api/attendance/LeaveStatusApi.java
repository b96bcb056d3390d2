/*
 * Wraps two leave lists: the caller's own requests and the approvals assigned to them. Both return
 * LeaveBean, forward requestData unchanged and apply the NetworkSchedulers transformer.
 */
package com.weldeto.oa.api.attendance;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 我的请假和审批
 */
public class LeaveStatusApi extends BaseModel {
    /**
     * 我的请假
     */
    public Observable<LeaveBean> fetchLeaveStatus(String requestData) {
        // Replies in the same LeaveBean type as fetchLeaveApproval, so the caller's own
        // requestData is what selects between the two lists.
        return ApiManager.getInstance().apiService.getLeaveStatus(requestData).compose(NetworkSchedulers.getScheduler());
    }

    /**
     * 我的审批
     */
    public Observable<LeaveBean> fetchLeaveApproval(String requestData) {
        // Uses getLeaveApproval with the same requestData handling as fetchLeaveStatus.
        return ApiManager.getInstance().apiService.getLeaveApproval(requestData).compose(NetworkSchedulers.getScheduler());
    }

}
