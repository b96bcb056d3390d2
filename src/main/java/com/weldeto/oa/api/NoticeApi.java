/*
 * Wraps getNotices: requestData is forwarded unchanged and the NoticeBean Observable comes back
 * with the NetworkSchedulers transformer applied; NoticeListApi parses into the same bean.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class NoticeApi extends BaseModel {
    /**
     * 通知查看
     */
    public Observable<NoticeBean> fetchNotices(String requestData) {
        return ApiManager.getInstance().apiService.getNotices(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
