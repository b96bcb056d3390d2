/*
 * Adds no layout logic to LinearLayout; it only answers isExpand with a constant for callers that
 * query the calendar state.
 */
package com.weldeto.oa.widgets.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container of a CalendarView and the views below it. The month is always shown in full,
 * so the layout is always expanded.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpand() {
        return true;
    }
}
