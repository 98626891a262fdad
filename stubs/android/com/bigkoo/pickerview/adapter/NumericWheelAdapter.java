package com.bigkoo.pickerview.adapter;

/**
 * Stand-in for bigkoo Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheel
 * items for the whole numbers minValue..maxValue.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        return (Integer) o - minValue;
    }
}
