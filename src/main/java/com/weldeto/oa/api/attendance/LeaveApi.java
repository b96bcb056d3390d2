package com.weldeto.oa.api.attendance;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 请假列表
 */
public class LeaveApi extends BaseModel {

    /**
     * 请假列表
     */
    public Observable<LeaveBean> fetchLeave(String requestData) {
        // List and detail both return LeaveBean; only the apiService call differs.
        return ApiManager.getInstance().apiService.getLeave(requestData).compose(NetworkSchedulers.getScheduler());
    }

    /**
     * 请假详情
     */
    public Observable<LeaveBean> fetchLeaveDetail(String requestData) {
        // Uses getLeaveDetail with requestData passed on unchanged, just like the list call above.
        return ApiManager.getInstance().apiService.getLeaveDetail(requestData).compose(NetworkSchedulers.getScheduler());
    }
}
