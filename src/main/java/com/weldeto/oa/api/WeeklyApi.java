/*
 * Wraps getWeekly, returning a WeeklyBean Observable with the NetworkSchedulers transformer
 * applied; requestData is forwarded unchanged, and WeeklyListApi uses the nested ListBean.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class WeeklyApi extends BaseModel{
    /**
     * 周报信息
     */
    public Observable<WeeklyBean> fetchWeekly(String requestData) {
        return ApiManager.getInstance().apiService.getWeekly(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
