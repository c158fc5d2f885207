/*
 * Builds a dialog from the platform DatePicker and TimePicker, bounded by start and end dates
 * parsed once in the constructor. show clamps the initial time into that range; on confirm the
 * picked values are clamped again, formatted and passed to the handler. showSpecificTime must be
 * called before show, because visibility is read only when the dialog is built.
 */
package com.example.makeupproject.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择框，只能选start到end之间，确定后把"yyyy-MM-dd HH:mm"交给ResultHandler
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private Context context;
    private ResultHandler handler;
    private Date startDate, endDate;
    private boolean showTime = true;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.startDate = parse(startDate);
        this.endDate = parse(endDate);
    }

    // 解析"yyyy-MM-dd HH:mm"或"yyyy-MM-dd"，解析不了时为当前时间
    private static Date parse(String time) {
        // FORMAT is tried first; a date-only string fails it and then parses as midnight. Null or
        // unparseable input is caught and falls back to the current time, so the bounds are never
        // null.
        for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (Exception e) {
                // 试下一种格式
            }
        }
        return new Date();
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    /**
     * 系统的DatePicker不循环滚动，无需设置
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * 打开选择框，选中time（超出范围时取最近的边界）
     */
    public void show(String time) {
        Calendar selected = Calendar.getInstance();
        selected.setTime(limit(parse(time)));

        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(startDate.getTime());
        datePicker.setMaxDate(endDate.getTime());
        // DatePicker months are zero-based like Calendar.MONTH, so the values pass through
        // unchanged, and the same holds on confirm.
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(selected.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(selected.get(Calendar.MINUTE));
        // When hidden, the time picker still supplies hour and minute, so the confirmed value
        // keeps the preset time of day.
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        Button btn_sure = new Button(context);
        btn_sure.setText("确定");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                // The pickers bound only the day, so limit runs again: if start is 10:30 on the
                // first allowed day and 09:00 is picked that day, start is returned.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(limit(c.getTime())));
                dialog.dismiss();
            }
        });
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(btn_sure);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Returns the bound Date objects themselves, not copies.
     */
    private Date limit(Date date) {
        if (date.before(startDate)) {
            return startDate;
        }
        return date.after(endDate) ? endDate : date;
    }
}
