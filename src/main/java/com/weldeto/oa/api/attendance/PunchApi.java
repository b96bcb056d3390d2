/*
 * Wraps a punch action returning PunchBean and a punch-record query returning PunchDataBean. Both
 * forward requestData unchanged and compose the NetworkSchedulers transformer.
 */
package com.weldeto.oa.api.attendance;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.attendance.PunchBean;
import com.weldeto.oa.entry.attendance.PunchDataBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * @Desc 打卡
 */
public class PunchApi extends BaseModel {
    /**
     * 打卡
     */
    public Observable<PunchBean> fetchPunch(String requestData) {
        return ApiManager.getInstance().apiService.getPunch(requestData).compose(NetworkSchedulers.getScheduler());
    }

    /**
     * 打卡记录
     */
    public Observable<PunchDataBean> fetchPunchData(String requestData) {
        // Reads records through getPunchData with a different reply type, PunchDataBean, from the
        // PunchBean of the punch action above.
        return ApiManager.getInstance().apiService.getPunchData(requestData).compose(NetworkSchedulers.getScheduler());
    }
}
