/*
 * Wraps getNoticeList, which replies with the same NoticeBean type as NoticeApi.fetchNotices, so
 * one bean parses both replies; requestData is forwarded unchanged.
 */
package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.NoticeBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class NoticeListApi extends BaseModel {
    /**
     * 通知列表
     */
    public Observable<NoticeBean> fetchNoticeList(String requestData) {
        return ApiManager.getInstance().apiService.getNoticeList(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
