/*
 * Text-based wrapper around DateTimePicker in its default date-and-minute mode. show parses the
 * text into a Date. The picked Date is formatted back with the same pattern before it reaches the
 * ResultHandler.
 */
package com.weldeto.oa.widgets.datepick;

import android.app.Activity;
import android.content.Context;

import com.weldeto.oa.widgets.datepicker.DateTimePicker;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time picker that takes and hands back the time as "yyyy-MM-dd HH:mm" text.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * One format serves both parsing and the result, so the input and output text match.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final DateTimePicker picker;

    public CustomDatePicker(Activity activity, ResultHandler handler) {
        // The activity is held only weakly, so show does nothing once it has been collected.
        picker = new DateTimePicker(new WeakReference<Context>(activity), date -> handler.handle(format.format(date)));
    }

    /**
     * Opens at the given "yyyy-MM-dd HH:mm" time, or at now if the text does not parse.
     */
    public void show(String time) {
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            date = new Date();
        }
        picker.show(date);
    }

    public void destroy() {
        picker.dismiss();
    }
}
