package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.AddressBookPeopleBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

/**
 * Each method returns the apiService call with NetworkSchedulers.getScheduler() composed on, so
 * every caller gets the same scheduler handling.
 */
public class AddressBookApi extends BaseModel {
    /**
     * 通讯录
     */
    public Observable<AddressBookBean> fetchAddressBooks(String pid) {
        // Takes pid rather than a path; the people list below takes path instead.
        return ApiManager.getInstance().apiService.getAddressBooks(pid)
                .compose(NetworkSchedulers.getScheduler());
    }

    /**
     * 通讯录人员列表
     */
    public Observable<AddressBookPeopleBean> fetchAddressBookPeople(String path) {
        return ApiManager.getInstance().apiService.getAddressBookPeople(path)
                .compose(NetworkSchedulers.getScheduler());
    }
}
