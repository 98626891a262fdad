/*
 * SMS code entry that shows digits in an SmsInputView while an EditText in the same layout takes
 * the actual keyboard input. Tapping the display focuses that EditText and opens the soft
 * keyboard. Each text change is copied into the display, and once the text length equals
 * smsInput.getSmsCount() the keyboard is hidden and the code goes to the listener. Focus changes
 * on the EditText turn the display's edit mode on and off.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.common.basecomponent.font.KeyboardUtils;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;

public class InputSmsLayout extends FrameLayout {

    public interface OnSmsInputReadyListener {
        void onSmsInputReady(String sms);
    }


    EditText hiddenInput;
    SmsInputView smsInput;
    OnSmsInputReadyListener listener;


    public InputSmsLayout(Context context) {
        this(context, null);
    }

    public InputSmsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputSmsLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_login_input_smscode, this);
        hiddenInput = (EditText) findViewById(R.id.et_hiden_smscode);
        smsInput = (SmsInputView) findViewById(R.id.sms_input);
        // The EditText takes the width and height the display reports, so both have the same size.
        hiddenInput.getLayoutParams().width = smsInput.getWidthEx();
        hiddenInput.getLayoutParams().height = smsInput.getHeightEx();

        smsInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focusability is set before asking for focus, since requestFocus does nothing on
                // a view that cannot take focus.
                hiddenInput.setFocusable(true);
                hiddenInput.setFocusableInTouchMode(true);
                hiddenInput.requestFocus();
                smsInput.setEditMode(true);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(hiddenInput, 0);
            }
        });

        hiddenInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The display is updated on every change, whether or not a listener is set.
                smsInput.setContent(s.toString());

                if (listener != null) {
                    // Equality, not at-least: with a count of six, the callback fires each time
                    // the sixth character is typed, including after deleting one and retyping it.
                    if (smsInput.getSmsCount() == s.toString().length()) {
                        KeyboardUtils.hideKeyboard(hiddenInput, getContext());
                        listener.onSmsInputReady(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        hiddenInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatisticsHelper.trackEvent(getContext(), "");
                    // Moving the cursor to the end makes new digits append and backspace remove
                    // the last one.
                    hiddenInput.setSelection(hiddenInput.getText().length());
                    smsInput.setEditMode(true);
                } else {
                    smsInput.setEditMode(false);
                }
            }
        });
    }

    public void setOnSmsInputReadyListener(OnSmsInputReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Requests focus without showing the keyboard, unlike a tap on the display.
     */
    public void getFocus() {
        hiddenInput.requestFocus();
        smsInput.setEditMode(true);
    }

    /**
     * Clearing focus also fires the focus listener, which turns edit mode off as well.
     */
    public void exitEditMode() {
        hiddenInput.clearFocus();
        smsInput.setEditMode(false);
    }
}
