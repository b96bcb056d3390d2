/*
 * Loads travel-expense application records as TravelExpensesRecordBean and the combined list as
 * AllApplicationRecordBean. Both methods forward requestData unchanged through ApiManager and
 * apply the NetworkSchedulers transformer.
 */
package com.weldeto.oa.api.applicationrecord;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.TravelExpensesRecordBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 差旅费申请记录
 */
public class TravelExpensesRecordApi extends BaseModel {

    public Observable<TravelExpensesRecordBean> fetchTravelExpensesRecords(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getTravelExpensesRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }

    /**
     * Identical to AllApplicationRecordApi.fetchAllApplicationRecords; it lets holders of this
     * class reload the combined list without a second API object.
     */
    public Observable<AllApplicationRecordBean> fetchAllApplicationRecordList(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getAllApplicationRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
