/*
 * Wraps getCompanyAttendanceView and returns a CompanyAttendanceViewBean Observable; requestData
 * is forwarded unchanged and the NetworkSchedulers transformer is composed on before it is
 * returned.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.CompanyAttendanceViewBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class CompanyAttendanceViewApi extends BaseModel {
    /**
     * 打卡记录查看
     */
    public Observable<CompanyAttendanceViewBean> fetchCompanyAttendanceView(String requestData) {
        return ApiManager.getInstance().apiService.getCompanyAttendanceView(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
