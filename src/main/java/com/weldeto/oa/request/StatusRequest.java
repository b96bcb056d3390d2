package com.weldeto.oa.request;

import com.weldeto.oa.api.ApiManager;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.e_2;

public class StatusRequest extends BaseModel{

    /**
     * Calls the same getList endpoint as ListRequest.loadPrimary.
     */
    public e_2<DefultBean> load(String requestData){
        return ApiManager.getInstance().apiService
                .getList(requestData)
                .a(NetworkSchedulers.applySchedulers());
    }
}
