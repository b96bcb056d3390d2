/*
 * Fetches one detail record by passing the request string to ApiService.getDetail and applying the
 * shared NetworkSchedulers transformer.
 */
package com.weldeto.oa.request;

import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class DetailRequest extends BaseModel {

    public Observable<DefultBean> load(String requestData){
        return ApiManager.getInstance().apiService
                .getDetail(requestData)
                .compose(NetworkSchedulers.getScheduler());

    }
}
