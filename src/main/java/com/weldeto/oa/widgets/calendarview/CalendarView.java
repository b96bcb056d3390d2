/*
 * Builds all child views once in the constructor and afterwards only refreshes them. showMonthDays
 * rewrites every day cell from showYear, showMonth, selectedKey and the schemes map. Arrows, the
 * year dialog and scrollToCurrent all go through moveTo, which updates state, redraws and then
 * notifies the listeners. A tap on a day cell selects it and reports it with isClick true.
 */
package com.weldeto.oa.widgets.calendarview;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar: a header with the month and previous/next arrows, the week days, and a 6x7
 * grid of days. Each day shows its scheme text in the scheme colour when it is marked, otherwise
 * its lunar day. A day cell's tag is the day's Calendar.toString() ("yyyyMMdd").
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * isClick is true for a tapped cell and false for a selection made by moveTo.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int TODAY_COLOR = 0xFF59B29C;
    private static final int LUNAR_COLOR = 0xFF999999;
    private static final int SELECTED_BACKGROUND = 0x3359B29C;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Today's date, read once at construction, with the month converted to 1-12.
     */
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int showYear;
    private int showMonth;
    /**
     * Key of the highlighted day, compared with each cell's tag in showMonthDays.
     */
    private String selectedKey;
    /**
     * Marked days by key; getDay reads it on every call, so it must not be null.
     */
    private Map<String, Calendar> schemes = new HashMap<>();
    private final TextView monthText;
    /**
     * Six rows of seven, enough for a 31-day month starting in the last column: 6 + 31 = 37 cells.
     */
    private final TextView[] dayCells = new TextView[42];
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnYearChangeListener onYearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        // Computed before any scheme is set, so this is a plain Calendar; only its key is kept.
        selectedKey = getDay(curYear, curMonth, curDay).toString();

        LinearLayout header = addRow();
        addCell(header, "‹").setOnClickListener(v -> moveMonth(-1));
        monthText = addCell(header, "");
        ((LayoutParams) monthText.getLayoutParams()).weight = 5;
        addCell(header, "›").setOnClickListener(v -> moveMonth(1));
        LinearLayout week = addRow();
        for (String weekDay : WEEK_DAYS) {
            addCell(week, weekDay).setTextColor(LUNAR_COLOR);
        }
        for (int row = 0; row < 6; row++) {
            LinearLayout days = addRow();
            for (int column = 0; column < 7; column++) {
                TextView cell = addCell(days, "");
                cell.setOnClickListener(v -> {
                    // Cells outside the shown month carry no tag.
                    if (v.getTag() == null) {
                        return;
                    }
                    // The tag ends in the two-digit day, e.g. ...0307 gives 7. Year and month come
                    // from the shown month, which the tags were written for, and getDay returns
                    // the marked instance if there is one.
                    Calendar calendar = getDay(showYear, showMonth, Integer.parseInt(((String) v.getTag()).substring(6)));
                    selectedKey = calendar.toString();
                    // The redraw moves the highlight to the tapped cell before the listener runs.
                    showMonthDays();
                    if (onCalendarSelectListener != null) {
                        onCalendarSelectListener.onCalendarSelect(calendar, true);
                    }
                });
                dayCells[row * 7 + column] = cell;
            }
        }
        // All cells must exist before this first fill.
        showMonthDays();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.onYearChangeListener = listener;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /**
     * Replaces the marked days; the map is keyed by each day's Calendar.toString().
     */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        // The map is kept, not copied; later changes to it show only on the next redraw.
        this.schemes = schemes;
        showMonthDays();
    }

    /**
     * Lets the user pick a year around the given one and shows the same month of that year.
     */
    public void showYearSelectLayout(int year) {
        // Eleven years, five before to five after the given one; item which maps back as year - 5
        // + which, so 0 is year - 5.
        final String[] years = new String[11];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(year - 5 + i);
        }
        new AlertDialog.Builder(getContext())
                .setItems(years, (dialog, which) -> moveTo(year - 5 + which, showMonth))
                .show();
    }

    /**
     * Shows the current month and selects today.
     */
    public void scrollToCurrent() {
        moveTo(curYear, curMonth);
    }

    private void moveMonth(int delta) {
        // Only steps of one are passed in: back from month 1 gives 12 of the year before, forward
        // from 12 gives 1 of the next year.
        int month = showMonth + delta;
        int year = showYear;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        moveTo(year, month);
    }

    /**
     * Shows the month and selects today in the current month, the first day in any other month.
     */
    private void moveTo(int year, int month) {
        // Compared before showYear is overwritten, so it reflects this move.
        boolean yearChanged = year != showYear;
        showYear = year;
        showMonth = month;
        Calendar calendar = getDay(year, month, year == curYear && month == curMonth ? curDay : 1);
        selectedKey = calendar.toString();
        // The view is redrawn before the listeners run, so they see the new month.
        showMonthDays();
        if (yearChanged && onYearChangeListener != null) {
            onYearChangeListener.onYearChange(year);
        }
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, false);
        }
    }

    /**
     * Returns the instance from schemes when the key is marked, so scheme text and colour travel
     * with it; otherwise a new unmarked day.
     */
    private Calendar getDay(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar marked = schemes.get(calendar.toString());
        return marked != null ? marked : calendar;
    }

    private void showMonthDays() {
        monthText.setText(showYear + "年" + showMonth + "月");
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(showYear, showMonth - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, matching the Sunday-first week row. A month starting on
        // Wednesday (4) gets offset 3, so cells 0-2 stay empty and cell 3 is day 1.
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayCells.length; i++) {
            TextView cell = dayCells[i];
            int day = i - offset + 1;
            // Cells outside the month are cleared and lose their tag, so taps on them are ignored.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(0);
                continue;
            }
            Calendar calendar = getDay(showYear, showMonth, day);
            // A day counts as marked only if its Calendar has scheme text; a colour alone does not
            // mark it.
            boolean marked = calendar.getScheme() != null;
            String sub = marked ? calendar.getScheme() : calendar.getLunar();
            SpannableString text = new SpannableString(day + "\n" + sub);
            // The sub-line starts after the day and the newline, e.g. day 12 with a two-character
            // sub gives length 5 and start 3; that range is shrunk and coloured.
            int start = text.length() - sub.length();
            text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), 0);
            text.setSpan(new ForegroundColorSpan(marked ? calendar.getSchemeColor() : LUNAR_COLOR), start, text.length(), 0);
            cell.setText(text);
            // Today's colour appears only while its own month is shown; the selection shows as the
            // background instead.
            cell.setTextColor(showYear == curYear && showMonth == curMonth && day == curDay ? TODAY_COLOR : TEXT_COLOR);
            cell.setTag(calendar.toString());
            cell.setBackgroundColor(calendar.toString().equals(selectedKey) ? SELECTED_BACKGROUND : 0);
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        // 6dp of vertical padding, converted to pixels for this display.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(TEXT_COLOR);
        cell.setText(text);
        // Width 0 with weight 1 shares the row equally among its cells.
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
