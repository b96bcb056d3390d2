/*
 * Takes the shared AllApplicationRecordBean record list and one ReimburseRecordBean, so a single
 * implementer serves both the record list and the reimburse detail side by side.
 */
package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.ReimburseRecordBean;

public interface ReimburseRecordView extends BaseView {
    void showRecordList(AllApplicationRecordBean allApplicationRecordBean);
    void showReimburseRecord(ReimburseRecordBean reimburseRecordBean);
    void showError(String msg);
    /**
     * Record-list failures come here; showError stays for the reimburse detail.
     */
    void showRecordListError(String msg);
}
