/*
 * Wraps a bigkoo WheelTime date and time wheel inflated into a caller's container, starting on the
 * current minute with seconds at zero. setRange, setDate and setCyclic pass straight through to
 * the wheel, and getPickerView exposes it for reading the selection. Only the three-argument
 * constructor builds the wheel, so the other methods need that constructor.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalderio.fsb.R;

import java.util.Calendar;
import java.util.Date;

public class TimePicker {
    protected ViewGroup container;

    com.bigkoo.pickerview.view.WheelTime pickerView;

    public TimePicker(Context context) {
    }

    public TimePicker(Context context, ViewGroup container, com.bigkoo.pickerview.TimePickerView.Type callBack) {
        this.container = container;
        // Inflates straight into container, so the timepicker view is looked up through the
        // container.
        LayoutInflater.from(context).inflate(R.layout.layout_timer_pick_ex, container);
        View timepicker = container.findViewById(R.id.timepicker);
        pickerView = new com.bigkoo.pickerview.view.WheelTime(timepicker, callBack, 17, 16);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int y = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based and are passed on unchanged.
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        pickerView.setPicker(y, m, d, h, mi, 0);
    }

    /**
     * 起止年份
     */
    public void setRange(int start, int end) {
        pickerView.setStartYear(start);
        pickerView.setEndYear(end);
    }

    public void setDate(Date date) {
        Calendar instance = Calendar.getInstance();
        // A null date selects the current time.
        if (date == null) {
            instance.setTimeInMillis(System.currentTimeMillis());
        } else {
            instance.setTime(date);
        }
        int y = instance.get(Calendar.YEAR);
        int m = instance.get(Calendar.MONTH);
        int d = instance.get(Calendar.DAY_OF_MONTH);
        int h = instance.get(Calendar.HOUR_OF_DAY);
        int mi = instance.get(Calendar.MINUTE);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // Limits the wheel to dates from a 1900 start up to the present moment before selecting
        // the date.
        pickerView.setRangDate(startDate, endDate);
        pickerView.setPicker(y, m, d, h, mi, 0);
    }

    public com.bigkoo.pickerview.view.WheelTime getPickerView() {
        return pickerView;
    }

    public void setCyclic(boolean isCyclic) {
        pickerView.setCyclic(isCyclic);
    }

    public enum TimeType {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }
}
