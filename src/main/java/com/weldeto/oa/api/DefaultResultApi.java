/*
 * Wraps getDefaultResult, which yields the generic DefultBean; requestData passes through
 * untouched and the NetworkSchedulers transformer is applied to the returned Observable.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class DefaultResultApi extends BaseModel {
    /**
     * 通用结果
     */
    public Observable<DefultBean> fetchDefaultResult(String requestData) {
        return ApiManager.getInstance().apiService.getDefaultResult(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
