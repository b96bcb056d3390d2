/*
 * Wraps one endpoint of the ApiManager service: requestData is handed over as given, and the
 * resulting LoginBean stream is returned with the NetworkSchedulers transformer composed on.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class LoginInfoApi extends BaseModel {
    /**
     * 登陆
     */
    public Observable<LoginBean> fetchLoginInfo(String requestData) {
        // Shares LoginBean with LoginApi.requestLogin but goes through getLoginInfo.
        return ApiManager.getInstance().apiService.getLoginInfo(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
