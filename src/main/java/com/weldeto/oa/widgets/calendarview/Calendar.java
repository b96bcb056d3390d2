/*
 * Value object for one day used by CalendarView. Plain setters fill the date and scheme fields.
 * getLunar converts the date through ICU's ChineseCalendar, and toString builds the key for cell
 * tags and scheme lookup.
 */
package com.weldeto.oa.widgets.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One day of the calendar (month 1-12) with the scheme text and colour it is marked with.
 * toString() is "yyyyMMdd", the key CalendarView.setSchemeDate looks days up by.
 */
public class Calendar {

    /**
     * Indexed by ChineseCalendar.MONTH, which counts from 0, so index 0 is the first lunar month.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DAY_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    private final List<Scheme> schemes = new ArrayList<>();

    public static class Scheme {
        private int color;
        private String text;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public void addScheme(int color, String text) {
        Scheme scheme = new Scheme();
        scheme.color = color;
        scheme.text = text;
        schemes.add(scheme);
    }

    /**
     * The Chinese lunar date of the day: the month name on the first day of a lunar month
     * (e.g. "正月", "闰四月"), otherwise the day (e.g. "初五", "廿三").
     */
    public String getLunar() {
        java.util.Calendar gregorian = java.util.Calendar.getInstance();
        gregorian.clear();
        // Month is 1-12 here but 0-based in java.util.Calendar; clear and the noon time keep the
        // instant well inside the chosen day.
        gregorian.set(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(gregorian.getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)];
            // IS_LEAP_MONTH is 1 in an inserted leap month, which carries the number of the month
            // before it and so gets that name with the leap prefix.
            return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        // Tens-only days are special-cased: 10 and 20 would otherwise pair index 1 or 2 of the
        // tens table with the units entry for 0.
        if (lunarDay == 10 || lunarDay == 20 || lunarDay == 30) {
            return lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : "三十";
        }
        // E.g. day 15 gives tens index 1 and units index 5.
        return LUNAR_DAY_TENS[lunarDay / 10] + LUNAR_DAY_UNITS[lunarDay % 10];
    }

    @Override
    public String toString() {
        // Zero-padding keeps the key eight digits, so month 3 day 7 ends in "0307" and
        // CalendarView can read the day from index 6.
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
