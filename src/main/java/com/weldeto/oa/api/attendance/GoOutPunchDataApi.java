package com.weldeto.oa.api.attendance;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.attendance.GoOutPunchDataBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * @Desc 分页打卡记录
 */
public class GoOutPunchDataApi extends BaseModel {
    public Observable<GoOutPunchDataBean> fetchGoOutPunchData(String requestData) {
        // Any paging details must already be in requestData; nothing is added before the call to
        // getGoOutPunchData.
        return ApiManager.getInstance().apiService.getGoOutPunchData(requestData).compose(NetworkSchedulers.getScheduler());
    }
}
