/*
 * Takes a whole WeeklyBean, or failure text through showError.
 */
package com.weldeto.oa.view;

import com.weldeto.oa.base.BaseView;
import com.weldeto.oa.entry.WeeklyBean;

public interface WeeklyView extends BaseView {
    void showWeekly(WeeklyBean data);
    void showError(String msg);
}
