/*
 * A title bar that inflates its own layout and exposes a title, a back arrow, one left button and
 * three right slots, each slot holding a text button and an image. The constructor inflates the
 * layout, binds the children, then wires the back arrow to the hosting Activity's back action.
 * Slots are addressed by index: 0 to 2 are the right slots, and 3 is the left button or the back
 * arrow. Setters return this so calls can be chained, and each setter that assigns a listener
 * makes its target visible.
 */
package com.common.basecomponent.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.basecomponent.R;

/**
 * 标题栏控件
 */
public class ToolBarEx extends FrameLayout {

    private FrameLayout  customLayout;

    //Title
    private TextView titleTextView;

    // Back ImageView
    private ImageView backImageView;

    // Left Button
    private Button leftButton;

    //Right Button
    private Button rightButton;

    private ImageView rightImageView;

    //Right Button
    private Button rightButton2;

    private ImageView rightImageView2;

    //Right Button
    private Button rightButton3;

    private ImageView rightImageView3;

    private View contentLayout;

    private View dividerView;

    /**
     * Click callback for buttons and images; index is the slot number that was passed to the
     * setter installing it.
     */
    public interface OnItemClickListener
    {

        void onItemClick(int index, View v);
    }

    public ToolBarEx(Context context)
    {
        this(context, null);
    }

    public ToolBarEx(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ToolBarEx(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        // Children must be inflated before bindViews looks them up, and bound before the default
        // back listener is attached to the arrow.
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this);
        bindViews();
        setDefaultBackListener();
    }

    private void bindViews(){
        titleTextView = (TextView) findViewById(R.id.tvTitle);
        backImageView = (ImageView) findViewById(R.id.ivback);
        leftButton = (Button) findViewById(R.id.btnLeft);
        rightButton = (Button) findViewById(R.id.btnRight);
        rightImageView = (ImageView) findViewById(R.id.ivRight);
        rightButton2 = (Button) findViewById(R.id.btnRight2);
        rightImageView2 = (ImageView) findViewById(R.id.ivRight2);
        rightButton3 = (Button) findViewById(R.id.btnRight3);
        rightImageView3 = (ImageView) findViewById(R.id.ivRight3);
        contentLayout = findViewById(R.id.rlTitle);
        customLayout = (FrameLayout) findViewById(R.id.fl_custom);
        dividerView = findViewById(R.id.divider);
    }

    public ToolBarEx setButton(final int index, String text, final OnItemClickListener listener) {
        Button clickedButton = null;

        // Index 3 falls through into default, which does nothing; an index outside 0 to 3 leaves
        // clickedButton null, so nothing changes and the toolbar is returned as is.
        switch (index) {
            case 0:
                clickedButton = rightButton;
                break;
            case 1:
                clickedButton = rightButton2;
                break;
            case 2:
                clickedButton = rightButton3;
                break;
            case 3:
                clickedButton = leftButton;
                // 当左侧按钮存在的时候，不应该再显示Back。
                this.hideBackButton();
            default:
                break;
        }

        if (clickedButton != null){
            clickedButton.setVisibility(View.VISIBLE);
            clickedButton.setText(text);

            // Copied into a final local so the anonymous listener can capture it.
            final Button finalButton = clickedButton;
            clickedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the slot index, for example 1 for rightButton2, rather
                    // than a view id.
                    listener.onItemClick(index, finalButton);
                }
            });
        }

        return this;
    }

    public ToolBarEx setRightButton(String text, final OnItemClickListener listener) {
        return setButton(0, text, listener);
    }

    /**
     * Uses the same index mapping as setButton; index 3 also hides the back arrow, even though
     * this is only a lookup.
     */
    public Button getButton(final int index)
    {
        Button button = null;
        switch (index)
        {
            case 0:
                button = rightButton;
                break;
            case 1:
                button = rightButton2;
                break;
            case 2:
                button = rightButton3;
                break;
            case 3:
                button = leftButton;
                // 当左侧按钮存在的时候，不应该再显示Back。
                this.hideBackButton();
            default:
                break;
        }
        return button;
    }

    /**
     * Index 3 in getImageView is the back arrow, not a right-hand image.
     */
    public ImageView getBackImageView() {
        return getImageView(3);
    }

    public ImageView getImageView(final int index)
    {
        ImageView button = null;
        switch (index)
        {
            case 0:
                button = rightImageView;
                break;
            case 1:
                button = rightImageView2;
                break;
            case 2:
                button = rightImageView3;
                break;
            case 3:
                button = backImageView;
                break;
            default:
                break;
        }
        return button;
    }

    public ToolBarEx setImage(final int index, final int imageId, final OnItemClickListener listener){
        ImageView clickedButton = null;

        switch (index) {
            case 0:
                clickedButton = rightImageView;
                break;
            case 1:
                clickedButton = rightImageView2;
                break;
            case 2:
                clickedButton = rightImageView3;
                break;
            case 3:
                // Index 3 re-enables a back arrow that hideBackButton may have disabled, and the
                // click listener set below replaces the default back action.
                clickedButton = backImageView;
                clickedButton.setEnabled(true);
                break;
            default:
                break;
        }

        if (clickedButton != null){
            clickedButton.setVisibility(View.VISIBLE);
            clickedButton.setImageResource(imageId);

            final ImageView finalButton = clickedButton;
            clickedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(index, finalButton);
                }
            });
        }

        return this;
    }

    public ToolBarEx setRightImage(int imageId, final OnItemClickListener listener) {
        return setImage(0, imageId, listener);
    }

    /**
     * Default Back Listener
     */
    private void setDefaultBackListener(){
        // The click casts the context to Activity, so the default back action only works when the
        // toolbar is inflated with an Activity context.
        setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) (getContext())).onBackPressed();
            }
        });
    }

    /**
     * Replaces whatever listener the arrow had, including the default back action.
     */
    public ToolBarEx setBackListener(OnClickListener listener){
        if(backImageView != null){
            backImageView.setOnClickListener(listener);
        }
        return this;
    }

    public void hide(){
        setVisibility(GONE);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    /**
     * 设置标题
     *
     * @param title 标题资源ID
     */
    public ToolBarEx setTitle(int title)
    {
        if (titleTextView != null)
        {
            // Treats the argument as a string resource id.
            titleTextView.setText(title);
        }

        return this;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public ToolBarEx setTitle(String title)
    {
        if (titleTextView != null)
        {
            titleTextView.setText(title);
        }

        return this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * 设置标题居中
     *
     * @param title 未使用
     */
    public ToolBarEx centerTitle(boolean title) {
        if (titleTextView != null) {
            // The argument's static type is ViewGroup.LayoutParams, so only width and height are
            // copied; earlier rules and margins are dropped, and the title is then centered in its
            // parent.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(titleTextView.getLayoutParams());
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            contentParams.addRule(RelativeLayout.LEFT_OF, 0);
            contentParams.leftMargin = 0;
            titleTextView.setLayoutParams(contentParams);
        }
        return this;
    }


    public View getContentLayout(){
        return contentLayout;
    }

    public ToolBarEx hideBackButton(){
        if(backImageView != null){
            // Disabling as well as hiding keeps the arrow from taking clicks; setImage with index
            // 3 or setBackVisible(true) undoes both.
            backImageView.setEnabled(false);
            backImageView.setVisibility(GONE);
        }

        return this;
    }

    /**
     * 显示或隐藏返回箭头；隐藏时箭头也不再响应点击
     */
    public ToolBarEx setBackVisible(boolean visible) {
        if (backImageView != null) {
            backImageView.setEnabled(visible);
            backImageView.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public ToolBarEx setDividerVisibility(int val){
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        dividerView.setVisibility(val);
        return this;
    }

    /**
     * This method will set toolbar background into transparent.
     *
     * @return Toolbar
     */
    public ToolBarEx setTransparentBackground()
    {
        if (contentLayout != null)
        {
            contentLayout
                    .setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }

        // INVISIBLE rather than GONE, so the divider still takes up its height in the layout.
        setDividerVisibility(INVISIBLE);

        return this;
    }
}
