package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for bigkoo Android-PickerView's WheelTime (com.bigkoo.pickerview), which no registry
 * serves. Drives the container's five wheels (year, month, day, hour, minute, in child order;
 * made here when the container holds none), showing those the {@link TimePickerView.Type} asks
 * for, and keeps them consistent: the day wheel follows the month's length, and the year, month
 * and day stay inside the start/end years and the range dates. {@link #getTime()} gives the picked moment in {@link #dateFormat}.
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private Calendar startDate;
    private Calendar endDate;
    private int seconds;

    public WheelTime(View view, TimePickerView.Type type, int gravity, int textSize) {
        // This stub takes the wheels from the container's WheelView children in child order and
        // builds five new ones when it finds fewer; the library's WheelTime looks up each wheel in
        // the layout by its view id instead.
        List<WheelView> wheels = new ArrayList<>();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WheelView) {
                wheels.add((WheelView) group.getChildAt(i));
            }
        }
        if (wheels.size() < 5) {
            // No wheels in the layout: they are made here, side by side.
            LinearLayout row;
            if (view instanceof LinearLayout) {
                row = (LinearLayout) view;
            } else {
                row = new LinearLayout(view.getContext());
                group.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.setOrientation(LinearLayout.HORIZONTAL);
            wheels.clear();
            for (int i = 0; i < 5; i++) {
                WheelView wheel = new WheelView(row.getContext());
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                wheels.add(wheel);
            }
        }
        for (WheelView wheel : wheels) {
            wheel.setGravity(gravity);
            wheel.setTextSize(textSize);
        }
        wvYear = wheels.get(0);
        wvMonth = wheels.get(1);
        wvDay = wheels.get(2);
        wvHours = wheels.get(3);
        wvMins = wheels.get(4);
        wvHours.setAdapter(new NumericWheelAdapter(0, 23));
        wvMins.setAdapter(new NumericWheelAdapter(0, 59));
        boolean showYear = type == TimePickerView.Type.ALL || type == TimePickerView.Type.YEAR_MONTH_DAY
                || type == TimePickerView.Type.YEAR_MONTH;
        boolean showDay = type == TimePickerView.Type.ALL || type == TimePickerView.Type.YEAR_MONTH_DAY
                || type == TimePickerView.Type.MONTH_DAY_HOUR_MIN;
        boolean showTime = type == TimePickerView.Type.ALL || type == TimePickerView.Type.HOURS_MINS
                || type == TimePickerView.Type.MONTH_DAY_HOUR_MIN;
        boolean showMonth = type != TimePickerView.Type.HOURS_MINS;
        wvYear.setVisibility(showYear ? View.VISIBLE : View.GONE);
        wvMonth.setVisibility(showMonth ? View.VISIBLE : View.GONE);
        wvDay.setVisibility(showDay ? View.VISIBLE : View.GONE);
        wvHours.setVisibility(showTime ? View.VISIBLE : View.GONE);
        wvMins.setVisibility(showTime ? View.VISIBLE : View.GONE);
        OnItemSelectedListener dateChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setPicker(getYear(), getMonth(), getDay(), wvHours.getCurrentItem(), wvMins.getCurrentItem(), seconds);
            }
        };
        wvYear.setOnItemSelectedListener(dateChanged);
        wvMonth.setOnItemSelectedListener(dateChanged);
    }

    /**
     * Shows the given moment; month is zero-based as in {@link Calendar}. Values outside the
     * allowed range are moved to its nearest end.
     */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        seconds = s;
        int minYear = startDate != null ? Math.max(startYear, startDate.get(Calendar.YEAR)) : startYear;
        int maxYear = endDate != null ? Math.min(endYear, endDate.get(Calendar.YEAR)) : endYear;
        if (maxYear < minYear) {
            maxYear = minYear;
        }
        year = Math.max(minYear, Math.min(maxYear, year));
        wvYear.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        wvYear.setCurrentItem(year - minYear);

        int minMonth = 0;
        int maxMonth = 11;
        if (startDate != null && year == startDate.get(Calendar.YEAR)) {
            minMonth = startDate.get(Calendar.MONTH);
        }
        if (endDate != null && year == endDate.get(Calendar.YEAR)) {
            maxMonth = endDate.get(Calendar.MONTH);
        }
        month = Math.max(minMonth, Math.min(maxMonth, month));
        wvMonth.setAdapter(new NumericWheelAdapter(minMonth + 1, maxMonth + 1));
        wvMonth.setCurrentItem(month - minMonth);

        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month, 1);
        int minDay = 1;
        int maxDay = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (startDate != null && year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH)) {
            minDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null && year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH)) {
            maxDay = Math.min(maxDay, endDate.get(Calendar.DAY_OF_MONTH));
        }
        day = Math.max(minDay, Math.min(maxDay, day));
        wvDay.setAdapter(new NumericWheelAdapter(minDay, maxDay));
        wvDay.setCurrentItem(day - minDay);

        wvHours.setCurrentItem(h);
        wvMins.setCurrentItem(m);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** Limits the picker to startDate..endDate; either may be null for no limit on that side. */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    private int getYear() {
        return (Integer) wvYear.getAdapter().getItem(wvYear.getCurrentItem());
    }

    private int getMonth() {
        return (Integer) wvMonth.getAdapter().getItem(wvMonth.getCurrentItem()) - 1;
    }

    private int getDay() {
        return (Integer) wvDay.getAdapter().getItem(wvDay.getCurrentItem());
    }

    /** The picked moment as text in {@link #dateFormat}. */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth(), getDay(), wvHours.getCurrentItem(), wvMins.getCurrentItem(), seconds);
        return dateFormat.format(calendar.getTime());
    }
}
