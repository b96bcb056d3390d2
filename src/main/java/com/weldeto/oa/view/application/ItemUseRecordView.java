package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.ItemUseRecordBean;

public interface ItemUseRecordView extends BaseView {
    void showRecordList(AllApplicationRecordBean allApplicationRecordBean);
    void showItemUseRecord(ItemUseRecordBean itemUseRecordBean);
    void showError(String msg);
    /**
     * Record-list failures come here, apart from showError, which pairs with the detail.
     */
    void showRecordListError(String msg);
}
