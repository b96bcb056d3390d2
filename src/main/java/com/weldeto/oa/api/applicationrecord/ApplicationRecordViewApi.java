/*
 * Pairs a single-record view call with the full application-record list. Both go through the
 * ApiManager service with requestData forwarded unchanged and the NetworkSchedulers transformer
 * composed on.
 */
package com.weldeto.oa.api.applicationrecord;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.AllApplicationRecordViewBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 申请成功返回
 */
public class ApplicationRecordViewApi extends BaseModel {

    /**
     * Returns AllApplicationRecordViewBean through getApplicationRecordView; requestData is passed
     * unchanged.
     */
    public Observable<AllApplicationRecordViewBean> fetchApplicationRecordView(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getApplicationRecordView(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
    /**
     * Same endpoint and AllApplicationRecordBean reply as
     * AllApplicationRecordApi.fetchAllApplicationRecords, so holders of this class can also load
     * the list without a second API object.
     */
    public Observable<AllApplicationRecordBean> fetchAllApplicationRecordList(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getAllApplicationRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
