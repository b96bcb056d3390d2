/*
 * Shows a month calendar of attendance records and the clock-in and clock-out times for a selected
 * day. On start, init wires the calendar listeners, fills the header with today's date and asks
 * the presenter for records. The presenter answers through showCustom, which marks non-routine
 * days on the calendar and splits the records into two lists by month. Each later selection,
 * through onCalendarSelect, updates the header and looks the chosen day up in those lists. curYear
 * is set on start and on each selection, and the header click opens the year picker on it.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.attendance.CustomDataPresenter;
import com.weldeto.oa.attendance.view.CustomView;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.entry.attendance.AttebdabceStatusEnum;
import com.weldeto.oa.entry.attendance.CustomBean;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.ListUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.widgets.calendarview.Calendar;
import com.weldeto.oa.widgets.calendarview.CalendarLayout;
import com.weldeto.oa.widgets.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomActivity extends BaseActivity<CustomDataPresenter> implements CustomView, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_lunar)
    TextView mTextLunar;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;
    @BindView(R.id.fl_current)
    FrameLayout flCurrent;
    @BindView(R.id.rl_tool)
    RelativeLayout mRelativeTool;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_up_time)
    TextView tvUpTime;
    @BindView(R.id.ll_up_punch_time)
    LinearLayout llUpPunchTime;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.ll_down_punch_time)
    LinearLayout llDownPunchTime;
    /**
     * Year of the last selected date, or the view's current year before any selection; the
     * month-day click opens the year picker on it and may show it in the header.
     */
    private int curYear;
    /**
     * Records from every month other than the device's current month, in response order; rebuilt
     * by bindMonthData and read by position in showDayPunchTimes.
     */
    private List<CustomBean.ListBean> prevMonthBeans;
    /**
     * Records whose month equals the device's current month, in response order; showDayPunchTimes
     * reads day N at index N - 1.
     */
    private List<CustomBean.ListBean> curMonthBeans;
    /**
     * Builds one date mark with the given color and label, plus one empty scheme and two labeled
     * schemes sharing a single color; bindMonthData uses the result both as a map value and,
     * through toString, as its key.
     */
    private Calendar makeScheme(int year, int month, int day, int color, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }
    /**
     * Writes both time labels for one record; an empty start or end value leaves only the label
     * prefix, otherwise the value is formatted as hours and minutes.
     */
    private void showPunchTimes(CustomBean.ListBean item) {
        String upTime = "";
        if (!"".equals(item.getGowork())) {
            upTime = CommonUtils.formatTimestamp(item.getGowork(), "HH:mm");
        }
        tvUpTime.setText("上班时间 " + upTime);
        String downTime = "";
        if (!"".equals(item.getAfterwork())) {
            downTime = CommonUtils.formatTimestamp(item.getAfterwork(), "HH:mm");
        }
        tvDownTime.setText("下班时间 " + downTime);
    }
    /**
     * Maps a status to a mark color: 0 and the default share one color, 2 to 4 share another, 6
     * has its own, and 5, 7 or any unlisted code keep the default. For example, status 3 gives
     * 0xFFF77373 and status 9 gives 0xFF8DC03F.
     */
    private int getSchemeColor(int status) {
        int schemeColor = 0xFF8DC03F;
        switch (status) {
            case 0:
                schemeColor = 0xFF8DC03F;
                break;
            case 2:
            case 3:
            case 4:
                schemeColor = 0xFFF77373;
                break;
            case 6:
                schemeColor = 0xFFF8B551;
                break;
            case 5:
            case 7:
                break;
        }
        return schemeColor;

    }
    /**
     * Rebuilds both month lists on every call. The year, month and day come from the record's
     * date. The date must hold at least 8 digits in month-day position, e.g. "xxxx0315" gives
     * month 3 and day 15. A shorter string throws StringIndexOutOfBoundsException, and non-digits
     * throw NumberFormatException.
     */
    private void bindMonthData(CustomBean customBean) {
        Map<String, Calendar> map = new HashMap<>();
        // Starts as the view's year, but each loop pass overwrites it with the record's own year.
        int year = mCalendarView.getCurYear();
        List<CustomBean.ListBean> list = customBean.getList();
        prevMonthBeans = new ArrayList<>();
        curMonthBeans = new ArrayList<>();
        // Month from the device clock, made 1-based because java.util.Calendar counts January as
        // 0; the split below compares against it, not against the month on screen.
        int curMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
        CustomBean.ListBean item;
        for (int i = 0; i < customBean.getList().size(); i++) {
            item = list.get(i);
            year = Integer.valueOf(item.getDate().substring(0, 4));
            int month = Integer.valueOf(item.getDate().substring(4, 6));
            int day = Integer.valueOf(item.getDate().substring(6, 8));
            int status = item.getStatus();
            int schemeColor = getSchemeColor(item.getStatus());

            // Only days that are neither rest nor normal get a colored mark, labeled with the
            // status name.
            if (status != AttebdabceStatusEnum.REST.getIndex() && status != AttebdabceStatusEnum.NORMAL.getIndex()) {
                map.put(makeScheme(year, month, day, schemeColor, AttebdabceStatusEnum.getName(status)).toString(), makeScheme(year, month, day, schemeColor, AttebdabceStatusEnum.getName(status)));
            }
            // The split ignores the year, so a record from the same month of another year also
            // goes to the current list.
            if (curMonth == month) {
                curMonthBeans.add(item);
            } else {
                prevMonthBeans.add(item);
            }
        }

        // Hands all marks to the view at once, after the loop.
        mCalendarView.setSchemeDate(map);
    }
    /**
     * Finds a record by position day - 1, so each list must hold one entry per day, in order,
     * starting on day 1. If neither month has records, the method returns early and the labels are
     * left unchanged.
     */
    private void showDayPunchTimes(Calendar calendar) {
        if (ListUtil.isEmpty(curMonthBeans) && ListUtil.isEmpty(prevMonthBeans)) {
            return;
        }
        int curMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
        // The month before the current one: 4 in May, 12 in January, of last year then.
        int preMonth = curMonth == 1 ? 12 : curMonth - 1;
        // The year comes from the calendar view, while the month comes from the device clock.
        int thisYear = mCalendarView.getCurYear();
        int preYear = curMonth == 1 ? thisYear - 1 : thisYear;
        if (calendar.getMonth() == curMonth && calendar.getYear() == thisYear) {
            // A day past the end of the list falls through and blanks the labels; for example, the
            // 20th when the current list holds 15 records.
            if (calendar.getDay() <= curMonthBeans.size()) {
                CustomBean.ListBean item = curMonthBeans.get(calendar.getDay() - 1);
                showPunchTimes(item);
                return;
            }
        } else {
            if (calendar.getMonth() == preMonth && calendar.getYear() == preYear){
                if ( calendar.getDay() <= prevMonthBeans.size()) {
                    CustomBean.ListBean item = prevMonthBeans.get(calendar.getDay() - 1);
                    showPunchTimes(item);
                    return;
                }
            }
        }
        // Reached for any day outside the two months or without a matching record, so times from
        // an earlier selection are cleared.
        tvUpTime.setText("上班时间 ");
        tvDownTime.setText("下班时间 ");
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    protected void init(Bundle inState) {
        tvTitle.setText("考勤记录");
        tvRight.setText("本月统计");

        tvRight.setVisibility(View.VISIBLE);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        curYear = mCalendarView.getCurYear();

        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        // Requests records with code 60014 and no parameters; the reply arrives through
        // showCustom, and until then a selected day leaves the time labels as they are.
        presenter.loadCustomData(RequestBuilder.build(context, "60014", null));
    }

    @Override
    public void showCustom(CustomBean customBean) {
        bindMonthData(customBean);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Restores the year and lunar labels that the month-day click may have hidden, then looks up
     * the day's punch times.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        curYear = calendar.getYear();

        showDayPunchTimes(calendar);
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showToastMessage(String message) {
        showShortToast(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected CustomDataPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected CustomDataPresenter newPresenter() {
        return new CustomDataPresenter(this);
    }

    @OnClick({R.id.tv_month_day, R.id.fl_current, R.id.ll_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month_day:
                if (!mCalendarLayout.isExpand()) {
                    mCalendarView.showYearSelectLayout(curYear);
                    return;
                }
                mCalendarView.showYearSelectLayout(curYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(curYear));

                break;
            case R.id.fl_current:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_right:
                openActivity(StatisticsMonthActivity.class, null);
                break;
        }
    }
}
