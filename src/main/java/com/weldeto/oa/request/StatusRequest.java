/*
 * Loads status data through the same ApiService.getList call that ListRequest.loadPrimary uses,
 * with the shared NetworkSchedulers transformer.
 */
package com.weldeto.oa.request;

import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class StatusRequest extends BaseModel{

    public Observable<DefultBean> load(String requestData){
        return ApiManager.getInstance().apiService
                .getList(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
