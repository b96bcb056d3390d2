package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.CompanyAttendanceBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class CompanyAttendanceApi extends BaseModel {
    /**
     * 打卡记录
     */
    public Observable<CompanyAttendanceBean> fetchCompanyAttendance(String requestData) {
        // The list counterpart of CompanyAttendanceViewApi; requestData is forwarded to
        // getCompanyAttendance as given.
        return ApiManager.getInstance().apiService.getCompanyAttendance(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
