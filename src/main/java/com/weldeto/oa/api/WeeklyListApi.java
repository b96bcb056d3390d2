/*
 * Wraps getWeeklyList; unlike WeeklyApi it emits the nested WeeklyBean.ListBean, not WeeklyBean
 * itself. requestData is forwarded unchanged and the transformer applied.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.WeeklyBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class WeeklyListApi extends BaseModel{
    /**
     * 周报列表
     */
    public Observable<WeeklyBean.ListBean> fetchWeeklyList(String requestData) {
        return ApiManager.getInstance().apiService.getWeeklyList(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
