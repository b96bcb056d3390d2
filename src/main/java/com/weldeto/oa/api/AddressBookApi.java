/*
 * Wraps two address-book endpoints of the shared ApiManager service as Observables. Each method
 * forwards the caller's requestData string unchanged and applies the NetworkSchedulers transformer
 * before returning.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.entry.AddressBookPeopleBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class AddressBookApi extends BaseModel {
    /**
     * 通讯录
     */
    public Observable<AddressBookBean> fetchAddressBooks(String requestData) {
        // Returns AddressBookBean from getAddressBooks; people come from fetchAddressBookPeople,
        // which needs its own requestData.
        return ApiManager.getInstance().apiService.getAddressBooks(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }

    /**
     * 通讯录人员列表
     */
    public Observable<AddressBookPeopleBean> fetchAddressBookPeople(String requestData) {
        return ApiManager.getInstance().apiService.getAddressBookPeople(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
