package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.TravelExpensesRecordBean;

/**
 * Its record list uses AllApplicationRecordBean like the other record views; list failures use
 * showRecordListError.
 */
public interface TravelExpensesRecordView extends BaseView {
    void showRecordList(AllApplicationRecordBean allApplicationRecordBean);
    void showTravelRecord(TravelExpensesRecordBean travelExpensesRecordBean);
    void showError(String msg);
    void showRecordListError(String msg);
}
