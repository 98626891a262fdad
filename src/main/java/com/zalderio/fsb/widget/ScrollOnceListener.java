package com.zalderio.fsb.widget;

public class ScrollOnceListener {
    protected boolean triggered;
    protected boolean enabled;

    public void onTriggered() {
        //callback when triggered
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (!triggered && enabled) {
            triggered = true;
            onTriggered();
        }
    }
}
