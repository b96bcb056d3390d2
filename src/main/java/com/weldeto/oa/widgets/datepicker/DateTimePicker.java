/*
 * Each show inflates a fresh layout, sets range, date and time on the pickers, and builds a new
 * AlertDialog. Both pickers' change listeners rebuild the Date through picked and write it to the
 * preview text. The confirm button passes that same Date to the listener. Builder carries only
 * styling and the ShowType, and dialog keeps the latest dialog for dismiss.
 */
package com.weldeto.oa.widgets.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weldeto.oa.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date (and time) picker dialog. It opens at the given date and hands the picked Date to the
 * listener; by default it picks date, hour and minute, with ShowType.DAY the date alone (00:00).
 */
public class DateTimePicker {

    public interface OnDateTimeSelectListener {
        void onDateTimeSelect(Date date);
    }

    public enum ShowType {
        DAY, MINUTE
    }

    /**
     * Weak, so a held picker does not keep its context alive; show returns early once the context
     * is gone.
     */
    private final WeakReference<Context> contextRef;
    private final OnDateTimeSelectListener listener;
    /**
     * Optional bounds; null leaves that side of the DatePicker open.
     */
    private final Date minDate;
    private final Date maxDate;
    private final Builder builder;
    private AlertDialog dialog;

    public DateTimePicker(WeakReference<Context> contextRef, OnDateTimeSelectListener listener) {
        // Default Builder: no title, MINUTE mode, cancelable.
        this(contextRef, listener, null, null, new Builder(contextRef));
    }

    public DateTimePicker(WeakReference<Context> contextRef, OnDateTimeSelectListener listener, Date minDate, Date maxDate, Builder builder) {
        this.contextRef = contextRef;
        this.listener = listener;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.builder = builder;
    }

    public void show(Date date) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        final boolean dayOnly = builder.showType == ShowType.DAY;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_date_time_picker, null);
        final TextView pickedText = view.findViewById(R.id.widget_picked_text);
        final DatePicker datePicker = view.findViewById(R.id.widget_date_picker);
        final TimePicker timePicker = view.findViewById(R.id.widget_time_picker);
        // The preview drops the time in DAY mode, matching the Date that picked builds.
        final SimpleDateFormat format = new SimpleDateFormat(dayOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.CHINA);
        pickedText.setTextColor(builder.selectedTextColor);

        // The range is set before the date so that the picker clamps the date into it.
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH and DatePicker both count months from 0, so the month passes through
        // unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (picker, year, month, day) -> pickedText.setText(format.format(picked(datePicker, timePicker, dayOnly))));
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        // The listener is attached after hour and minute are set, so that setup writes no preview;
        // the preview is written once, after all values are in place.
        timePicker.setOnTimeChangedListener((picker, hour, minute) -> pickedText.setText(format.format(picked(datePicker, timePicker, dayOnly))));
        // The time stays hidden in DAY mode, and picked then ignores its values.
        timePicker.setVisibility(dayOnly ? View.GONE : View.VISIBLE);
        // Reads the pickers back, so the preview shows the date after any clamping to the range.
        pickedText.setText(format.format(picked(datePicker, timePicker, dayOnly)));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(builder.cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> listener.onDateTimeSelect(picked(datePicker, timePicker, dayOnly)));
        if (builder.title != null) {
            SpannableString title = new SpannableString(builder.title);
            title.setSpan(new ForegroundColorSpan(builder.textColor), 0, title.length(), 0);
            dialogBuilder.setTitle(title);
        }
        dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.show();
        // AlertDialog creates its buttons in show, so getButton is only used after it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelTextColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.confirmTextColor);
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Date picked(DatePicker datePicker, TimePicker timePicker, boolean dayOnly) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes all fields first, so seconds and milliseconds are 0, and in DAY mode the
        // time is 00:00.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (!dayOnly) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return calendar.getTime();
    }

    /**
     * Styling and mode for the dialog; each setter returns this for chaining, and the defaults
     * below apply to anything not set.
     */
    public static class Builder {
        private String title;
        /**
         * Text colours, as ARGB, of the cancel and confirm buttons, the title and the preview.
         */
        private int cancelTextColor = 0xff999999;
        private int confirmTextColor = 0xff59b29c;
        private int textColor = 0xff333333;
        private int selectedTextColor = 0xff59b29c;
        /**
         * cancelable governs closing with back, canceledOnTouchOutside closing by a touch outside;
         * both default to true.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * MINUTE by default; DAY hides the time and zeroes it.
         */
        private ShowType showType = ShowType.MINUTE;

        public Builder(WeakReference<Context> contextRef) {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder setConfirmTextColor(int color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            this.selectedTextColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setShowType(ShowType showType) {
            this.showType = showType;
            return this;
        }
    }
}
