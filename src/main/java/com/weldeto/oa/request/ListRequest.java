package com.weldeto.oa.request;

import com.weldeto.oa.api.ApiManager;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.e_2;

public class ListRequest extends BaseModel {

    /**
     * The primary and secondary lists use different endpoints but the same scheduler setup.
     */
    public e_2<DefultBean> loadPrimary(String requestData) {
        return ApiManager.getInstance().apiService
                .getList(requestData)
                .a(NetworkSchedulers.applySchedulers());

    }

    public e_2<DefultBean> loadSecondary(String requestData) {
        return ApiManager.getInstance().apiService
                .getSecondaryList(requestData)
                .a(NetworkSchedulers.applySchedulers());

    }
}
