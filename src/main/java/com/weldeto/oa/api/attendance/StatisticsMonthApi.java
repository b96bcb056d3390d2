package com.weldeto.oa.api.attendance;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.attendance.StatisticsMonthBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 月统计
 */
public class StatisticsMonthApi extends BaseModel {
    /**
     * 月统计
     */
    public Observable<StatisticsMonthBean> fetchStatisticsMonth(String requestData) {
        // requestData is forwarded unchanged to getStatisticsMonth; nothing here adds or checks
        // parameters.
        return ApiManager.getInstance().apiService.getStatisticsMonth(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
