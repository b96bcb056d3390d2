/*
 * Sends param unchanged through apiService.login and returns the LoginBean Observable with the
 * NetworkSchedulers transformer applied; nothing is validated or added here.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class LoginApi extends BaseModel {
    public Observable<LoginBean> requestLogin(String param) {
        return ApiManager.getInstance()
                .apiService
                .login(param)
                .compose(NetworkSchedulers.getScheduler());
    }
}
