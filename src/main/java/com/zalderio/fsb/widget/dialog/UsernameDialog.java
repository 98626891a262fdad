/*
 * A single-field text entry dialog that opens with focus on the input and the soft keyboard
 * requested. Callers read and set the text through getInput and setInput. They attach a button
 * action either directly with setConfirmButton or through setActionListener, which sends the
 * button's tap to the listener's onCancel. The text watcher's callbacks all have empty bodies.
 */
package com.zalderio.fsb.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalderio.fsb.R;

public class UsernameDialog extends BaseDialog {

    EditText inputView;
    Button confirmButton;
    UsernameActionListener listener;

    public UsernameDialog(Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_update_username_dialog, null);
        this.inputView = (EditText) layout.findViewById(R.id.tv_message);
        this.confirmButton = (Button) layout.findViewById(R.id.btnRight);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(layout);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (display.getWidth() * 0.86);
        getWindow().setAttributes(attributes);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gains focus; requestFocus
        // below puts that focus in the input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputView.requestFocus();
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public String getInput() {
        return inputView.getText().toString();
    }

    public void setInput(String text) {
        inputView.setText(text);
        // Places the cursor at the end; for example, after setting "abc" the cursor sits at index
        // 3.
        inputView.setSelection(inputView.getText().length());
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        this.confirmButton.setText(text);
        this.confirmButton.setOnClickListener(listener);
    }

    /**
     * This replaces any listener set earlier by setConfirmButton. The tap reads the field at click
     * time and calls onCancel with the button view; onConfirm is not called here.
     */
    public void setActionListener(String hint, String buttonText, UsernameActionListener listener) {
        this.listener = listener;
        setConfirmButton(buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UsernameDialog.this.listener != null) {
                    UsernameDialog.this.listener.onCancel(view);
                }
            }
        });
    }

    public interface UsernameActionListener {
        void onConfirm(View v);

        void onCancel(View v);
    }
}
