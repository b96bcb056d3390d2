package com.weldeto.oa.api;

import com.weldeto.oa.base.BaseModel;
import com.weldeto.oa.entry.AnnouncementViewBean;
import com.weldeto.oa.http.ApiManager;
import com.weldeto.oa.util.networkutil.NetworkSchedulers;

import io.reactivex.Observable;

public class AnnouncementApi extends BaseModel {
    /**
     * 公告查看
     */
    public Observable<AnnouncementViewBean> fetchAnnouncements(String requestData) {
        // requestData goes to getAnnouncements unchanged, and the scheduler transformer is applied
        // before the Observable is returned.
        return ApiManager.getInstance().apiService.getAnnouncements(requestData)
                .compose(NetworkSchedulers.getScheduler());
    }
}
