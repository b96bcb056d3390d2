package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.UserCarRecordBean;

public interface UserCarRecordView extends BaseView {
    void showRecordList(AllApplicationRecordBean allApplicationRecordBean);
    void showUserCarRecord(UserCarRecordBean  userCarRecordBean);
    void showError(String msg);
    /**
     * Record-list failures come here; showError stays for the car record detail.
     */
    void showRecordListError(String msg);
}
