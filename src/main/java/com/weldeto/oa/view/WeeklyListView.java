/*
 * Takes a single WeeklyBean.ListBean entry rather than a whole WeeklyBean, or failure text.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.WeeklyBean;

public interface WeeklyListView extends BaseView {
    void showWeeklyItem(WeeklyBean.ListBean data);
    void showError(String msg);
}
