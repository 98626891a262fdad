/*
 * An EditText that shows a clear icon in its right compound drawable slot while it has focus and
 * holds text, and empties the field when that icon is tapped. The constructor picks the icon and
 * registers the view as its own focus and text listener. After that, focus changes and text edits
 * toggle the icon, and touch handling clears the text.
 */
package com.common.basecomponent.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清空按钮的EditText
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener
{

    /**
     * Icon shown while visible; it is the right drawable set in XML if there is one, else the
     * platform delete icon.
     */
    private Drawable clearDrawable;
    protected boolean focused;

    public ClearEditText(Context context)
    {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * 初始化默认清空图标
     *
     */
    private void initClearIcon()
    {
        //获取compound drawables的图片
        clearDrawable = getCompoundDrawables()[2];

        //如果你没有设置图片则使用默认的图标
        if (clearDrawable == null)
        {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        }

        // Bounds must be set by hand because setCompoundDrawables draws each drawable at its
        // current bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view listens to itself; a listener set later through setOnFocusChangeListener
        // replaces this one, and the icon then stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        if (event.getAction() == MotionEvent.ACTION_UP)
        {

            if (getCompoundDrawables()[2] != null)
            {
                // The hit area runs from where the right drawable area begins to the inner edge of
                // the plain right padding: with width 400, padding 20, a 48-pixel icon and no
                // drawable padding, a release at x between 332 and 380 clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable)
                {
                    // Clearing fires onTextChanged, which hides the icon because the length is now
                    // 0.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        this.focused = hasFocus;
        if (hasFocus)
        {
            setClearIconVisible(getText().length() > 0);
        }
        else
        {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible)
    {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after)
    {
        // The guard stops text set while unfocused, such as from code, from showing the icon.
        if (this.focused)
        {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
