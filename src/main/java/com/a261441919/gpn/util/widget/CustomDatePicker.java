/*
 * Shows a date picker, plus a 24-hour time picker when showTime is set, inside an AlertDialog
 * bounded by startDate and endDate, and passes the confirmed choice to the handler as a yyyy-MM-dd
 * HH:mm string. The bounds are parsed once in the constructor. Each show call builds a fresh
 * dialog seeded from currentTime, so nothing carries over between calls.
 */
package com.a261441919.gpn.util.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.a261441919.gpn.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date and, when showTime is set, a time between startDate and endDate
 * (yyyy-MM-dd HH:mm); the handler gets the choice in the same format.
 */
public class CustomDatePicker {
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;
    private final boolean showTime;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate, boolean showTime) {
        this.context = context;
        this.handler = handler;
        // Parsed with the same pattern the result string uses; a null result here leaves that side
        // of the picker unbounded in show.
        this.start = TimeUtil.parseTime(startDate, FORMAT);
        this.end = TimeUtil.parseTime(endDate, FORMAT);
        this.showTime = showTime;
    }

    /** Whether the wheels wrap around: the framework pickers used here always do. */
    public void setIsLoop(boolean loop) {
    }

    public void show(String currentTime) {
        Date current = TimeUtil.parseTime(currentTime, FORMAT);
        // Calendar.getInstance starts at the current moment, so a currentTime that parses to null
        // opens both pickers at now.
        Calendar calendar = Calendar.getInstance();
        if (current != null) {
            calendar.setTime(current);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (start != null) {
            // The lower bound is moved back one minute (60 × 1000 ms): a start at 08:00 gives a
            // minimum at 07:59, which still falls on the start's day.
            datePicker.setMinDate(start.getTime() - 60 * 1000);
        }
        if (end != null) {
            datePicker.setMaxDate(end.getTime());
        }
        layout.addView(datePicker);
        // Built even when it stays hidden, because the click handler below captures it; its value
        // is read only when showTime is set.
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        if (showTime) {
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months run 0 to 11, hence the + 1, so month index 0 becomes
                        // "01". Without showTime the hour and minute are written as 0 and the
                        // string ends in 00:00.
                        handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                                showTime ? timePicker.getCurrentHour() : 0, showTime ? timePicker.getCurrentMinute() : 0));
                    }
                })
                .show();
    }
}
