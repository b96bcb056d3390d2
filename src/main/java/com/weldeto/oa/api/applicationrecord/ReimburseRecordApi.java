/*
 * Loads reimbursement application records as ReimburseRecordBean and, separately, the combined
 * list as AllApplicationRecordBean. requestData passes through unchanged and the NetworkSchedulers
 * transformer is applied to both.
 */
package com.weldeto.oa.api.applicationrecord;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.ReimburseRecordBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 请款报销申请记录
 */
public class ReimburseRecordApi extends BaseModel {

    public Observable<ReimburseRecordBean> fetchReimburseRecords(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getReimburseRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }

    /**
     * Shares getAllApplicationRecords and its AllApplicationRecordBean reply with
     * AllApplicationRecordApi; only the specific-record method above differs between these
     * classes.
     */
    public Observable<AllApplicationRecordBean> fetchAllApplicationRecordList(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getAllApplicationRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
