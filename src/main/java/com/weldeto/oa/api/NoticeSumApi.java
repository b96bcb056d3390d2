/*
 * Wraps two notice endpoints: one posts a notice and returns the generic DefultBean, the other
 * returns NoticeSumBean; both forward requestData unchanged.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.entry.NoticeSumBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class NoticeSumApi extends BaseModel {
    /**
     * 通知发布
     */
    public Observable<DefultBean> fetchDefaultResult(String requestData) {
        // Despite its name this calls publishNotice, not getDefaultResult as DefaultResultApi
        // does; only the DefultBean reply type is shared.
        return ApiManager.getInstance().apiService.publishNotice(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }

    /**
     * 通知列表
     */
    public Observable<NoticeSumBean> fetchNoticeSum(String requestData) {
        return ApiManager.getInstance().apiService.getNoticeSum(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
