/*
 * Loads purchase application records as PurchaseRecordBean and the combined application list as
 * AllApplicationRecordBean. Each method forwards requestData as given and composes the
 * NetworkSchedulers transformer.
 */
package com.weldeto.oa.api.applicationrecord;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.PurchaseRecordBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 采购申请记录
 */
public class PurchaseRecordApi extends BaseModel {

    public Observable<PurchaseRecordBean> fetchPurchaseRecords(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getPurchaseRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }

    /**
     * Duplicates AllApplicationRecordApi.fetchAllApplicationRecords call for call, so the two must
     * change together.
     */
    public Observable<AllApplicationRecordBean> fetchAllApplicationRecordList(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getAllApplicationRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
