/*
 * Takes the shared AllApplicationRecordBean list type; unlike the record views that also carry a
 * detail, list failures go to showError.
 */
package com.weldeto.oa.view.application;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;

public interface ApplicationRecordListView extends BaseView {
    void showRecordList(AllApplicationRecordBean allApplicationRecordBean);
    void showError(String msg);
}
