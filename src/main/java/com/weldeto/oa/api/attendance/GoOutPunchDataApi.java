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
    public Observable<GoOutPunchDataBean> fetchGoOutPunchData(String path) {
        // Any paging details must already be in path; nothing is added before getGoOutPunchData is
        // called.
        return ApiManager.getInstance().apiService.getGoOutPunchData(path).compose(NetworkSchedulers.getScheduler());
    }
}
