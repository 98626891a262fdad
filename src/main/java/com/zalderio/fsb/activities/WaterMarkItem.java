/*
 * Pairs a ContentFrame with the RectF that the container uses as its touch target; the container
 * updates the returned bounds in place.
 */
package com.zalderio.fsb.activities;

import android.graphics.RectF;

public class WaterMarkItem {

    private ContentFrame frame;
    private RectF bounds;

    public ContentFrame getFrame() {
        return frame;
    }

    public void setFrame(ContentFrame frame) {
        this.frame = frame;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }
}
