/*
 * A date-choosing dialog that holds two pickers. One is a wheel TimePicker for year, month and
 * day, started at today and cyclic. The other is a platform DatePicker capped at the current time.
 * getDate, getDateString and getFormattedDate read the wheel picker's text, while getTimeMillis
 * reads the DatePicker, so their results come from different widgets. The caller supplies the
 * confirm button's action.
 */
package com.zalderio.fsb.widget.dialog;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends BaseDialog {

    DatePicker datePicker;
    Button confirmButton;
    TextView messageView;
    TimePicker picker;

    public DatePickerDialog(Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_timer_pick_dialog, null);
        picker = new TimePicker(context, (ViewGroup) layout, com.bigkoo.pickerview.TimePickerView.Type.YEAR_MONTH_DAY);
        picker.setDate(new Date());
        picker.setCyclic(true);
        this.messageView = (TextView) layout.findViewById(R.id.tv_message);
        this.confirmButton = (Button) layout.findViewById(R.id.btnRight);
        this.datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
        // Dates after this moment cannot be chosen in the platform picker.
        datePicker.setMaxDate(System.currentTimeMillis());
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(layout);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (display.getWidth() * 0.86);
        getWindow().setAttributes(attributes);
    }

    /**
     * Formats the wheel picker's date as zero-padded year-month-day using the default locale.
     */
    public String getDateString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(getDate());
    }

    public String getFormattedDate(String formatPattern) {
        return new SimpleDateFormat(formatPattern).format(getDate());
    }

    public long getTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance starts at now and set changes only year, month and day, so the
        // result keeps the current time of day. The month is 0-based, as DatePicker reports it.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTimeInMillis();
    }

    /**
     * Parses the wheel's text with the picker library's own dateFormat so that text and pattern
     * match. On ParseException the stack trace is printed and null is returned.
     */
    public Date getDate() {
        Date date = null;
        try {
            date = com.bigkoo.pickerview.view.WheelTime.dateFormat.parse(picker.getPickerView().getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    /**
     * The listener runs on tap without dismissing the dialog, so the caller closes it.
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        this.confirmButton.setText(text);
        this.confirmButton.setOnClickListener(listener);
    }

}
