/*
 * Holds one chart point's raw value, its normalized fraction and its texts, plus the pixel bounds
 * the chart view writes into its package-private fields on each draw. getPointY maps the fraction
 * into the grid band, so those bounds must be set before it is called.
 */
package com.zalderio.fsb.widget.linechart;

public class ChartPoint {
    float left, right, top, bottom;

    float gridTop, gridBottom;
    //折线图中点的文字
    private String label;
    //折线图底部的文字
    private String bottomLabel;
    //经过计算转换后的值
    private float fraction;
    //点选中时的label
    private String selectedLabel;
    //原始值
    private float value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getFraction() {
        return fraction;
    }

    private float getGridHeight() {
        return gridBottom - gridTop;
    }

    /**
     * Fraction 0 maps to gridBottom and 1 maps to gridTop. For example, gridTop 0, gridBottom 100
     * and fraction 0.2 give y = 80.
     */
    float getPointY() {
        return gridBottom - getGridHeight() * fraction;
    }

    void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public String getBottomLabel() {
        return bottomLabel;
    }

    public void setBottomLabel(String bottomLabel) {
        this.bottomLabel = bottomLabel;
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    public void setSelectedLabel(String selectedLabel) {
        this.selectedLabel = selectedLabel;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
