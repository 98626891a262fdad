package com.bigkoo.pickerview.adapter;

/**
 * Stand-in for bigkoo Android-PickerView (com.bigkoo.pickerview), which no registry serves: the
 * items a {@link com.bigkoo.pickerview.lib.WheelView} shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
