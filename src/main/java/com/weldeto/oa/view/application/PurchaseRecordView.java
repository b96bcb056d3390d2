/*
 * Takes both the shared AllApplicationRecordBean record list and one PurchaseRecordBean, so a
 * single implementer handles the record list and the purchase detail side by side.
 */
package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.PurchaseRecordBean;

public interface PurchaseRecordView extends BaseView {
    void showRecordList(AllApplicationRecordBean allApplicationRecordBean);
    void showPurchaseRecord(PurchaseRecordBean purchaseRecordBean);
    void showError(String msg);
    /**
     * Record-list failures come here; showError stays for the purchase detail.
     */
    void showRecordListError(String msg);
}
