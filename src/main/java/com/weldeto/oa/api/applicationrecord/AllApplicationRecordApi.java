/*
 * Wraps getAllApplicationRecords, returning AllApplicationRecordBean with the NetworkSchedulers
 * transformer applied. Other classes in this package repeat the same call as
 * fetchAllApplicationRecordList.
 */
package com.weldeto.oa.api.applicationrecord;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 全部申请记录
 */
public class AllApplicationRecordApi extends BaseModel {

    public Observable<AllApplicationRecordBean> fetchAllApplicationRecords(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getAllApplicationRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
