package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.AllApplicationRecordViewBean;

public interface ApplicationRecordDetailView extends BaseView {
    void showRecordList(AllApplicationRecordBean allApplicationRecordBean);
    void showRecordDetail(AllApplicationRecordViewBean allApplicationRecordViewBean);
    void showError(String msg);
    /**
     * Separate from showError, so a failed list load is kept apart from a failed detail load.
     */
    void showRecordListError(String msg);
}
