/*
 * Two list queries on ApiService, getList and getSecondaryList, each passing the request string
 * through and applying the shared NetworkSchedulers transformer.
 */
package com.weldeto.oa.request;

import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class ListRequest extends BaseModel {

    public Observable<DefultBean> loadPrimary(String requestData) {
        return ApiManager.getInstance().apiService
                .getList(requestData)
                .compose(NetworkSchedulers.getScheduler());

    }

    /**
     * Same request string and transformer as loadPrimary, sent to the getSecondaryList endpoint
     * instead.
     */
    public Observable<DefultBean> loadSecondary(String requestData) {
        return ApiManager.getInstance().apiService
                .getSecondaryList(requestData)
                .compose(NetworkSchedulers.getScheduler());

    }
}
