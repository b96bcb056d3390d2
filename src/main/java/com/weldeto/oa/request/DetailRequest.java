package com.weldeto.oa.request;

import com.weldeto.oa.api.ApiManager;
import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.e_2;

public class DetailRequest extends BaseModel {

    /**
     * Passes requestData unchanged to getDetail and applies the shared NetworkSchedulers setup.
     */
    public e_2<DefultBean> load(String requestData){
        return ApiManager.getInstance().apiService
                .getDetail(requestData)
                .a(NetworkSchedulers.applySchedulers());

    }
}
