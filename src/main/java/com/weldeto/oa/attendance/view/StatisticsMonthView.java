/*
 * Callbacks receiving a StatisticsMonthBean, with showMessage kept apart from showLoadError so
 * load failures arrive on their own channel.
 */
package com.weldeto.oa.attendance.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.attendance.StatisticsMonthBean;

public interface StatisticsMonthView extends BaseView {
    void showStatisticsMonth(StatisticsMonthBean statisticsMonthBean);

    void showMessage(String message);
    void showLoadError(String message);
}
