/*
 * Loads vehicle-use application records as UserCarRecordBean and the combined list as
 * AllApplicationRecordBean. Both methods pass requestData through unchanged and compose the
 * NetworkSchedulers transformer.
 */
package com.weldeto.oa.api.applicationrecord;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.UserCarRecordBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 用车申请记录
 */
public class UserCarRecordApi extends BaseModel {

    public Observable<UserCarRecordBean> fetchUserCarRecords(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getUserCarRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }

    /**
     * Same call as AllApplicationRecordApi.fetchAllApplicationRecords; edits to that endpoint must
     * be mirrored in each class that repeats it.
     */
    public Observable<AllApplicationRecordBean> fetchAllApplicationRecordList(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getAllApplicationRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
