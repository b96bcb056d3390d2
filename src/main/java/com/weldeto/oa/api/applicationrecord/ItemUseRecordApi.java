/*
 * Loads item-use application records as ItemUseRecordBean and, through a second method, the
 * combined application list as AllApplicationRecordBean. Both forward requestData unchanged and
 * apply the NetworkSchedulers transformer.
 */
package com.weldeto.oa.api.applicationrecord;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.ItemUseRecordBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * 物品领用申请记录
 */
public class ItemUseRecordApi extends BaseModel {

    public Observable<ItemUseRecordBean> fetchItemUseRecords(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getItemUseRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }

    /**
     * Same endpoint and reply type as AllApplicationRecordApi.fetchAllApplicationRecords; a change
     * to that call must be repeated here.
     */
    public Observable<AllApplicationRecordBean> fetchAllApplicationRecordList(String requestData) {
        return ApiManager.getInstance()
                .apiService
                .getAllApplicationRecords(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
