package com.weldeto.oa.api.attendance;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.attendance.CustomBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 出勤日
 */
public class CustomApi extends BaseModel {

    public Observable<CustomBean> fetchCustomData(String requestData) {
        // requestData goes to getCustom unchanged, and the result is CustomBean with the scheduler
        // transformer applied.
        return ApiManager.getInstance().apiService.getCustom(requestData).compose(NetworkSchedulers.getScheduler());
    }
}
