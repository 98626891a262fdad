package com.bigkoo.pickerview.listener;

/**
 * Stand-in for bigkoo Android-PickerView (com.bigkoo.pickerview), which no registry serves: told
 * the index a {@link com.bigkoo.pickerview.lib.WheelView} settles on after the user scrolls it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
