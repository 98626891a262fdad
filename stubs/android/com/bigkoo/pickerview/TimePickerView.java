package com.bigkoo.pickerview;

/**
 * Stand-in for bigkoo Android-PickerView (com.bigkoo.pickerview), which no registry serves. Only
 * its {@link Type}, the set of wheels a {@link com.bigkoo.pickerview.view.WheelTime} shows, is
 * used by the app.
 */
public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }
}
