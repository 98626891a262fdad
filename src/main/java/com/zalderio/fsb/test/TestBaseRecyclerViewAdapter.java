/*
 * Supplies a RecyclerView adapter whose rows all use the item_list_test layout. The base class's
 * inflate and bind hooks forward to two protected methods, createTestHolder and bindTestHolder,
 * which subclasses can override. bindTestHolder is empty here, so rows show the layout exactly as
 * inflated.
 */
package com.zalderio.fsb.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.fsb.R;

import java.util.List;

public class TestBaseRecyclerViewAdapter extends BaseRecycleViewAdapter {

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return createTestHolder(parent, viewType, inflater);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        // The cast holds while holders only come from createTestHolder; a subclass returning
        // another holder type there would fail here.
        bindTestHolder((TestHolder)holder, position);
    }

    public TestBaseRecyclerViewAdapter(Context context, List data) {
        super(context, data);
    }

    protected TestHolder createTestHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new TestHolder(inflater, R.layout.item_list_test, parent);
    }

    protected void bindTestHolder(TestHolder holder, int position) {

    }

    public static class TestHolder extends BaseRecycleHolder {
        public TestHolder(LayoutInflater layoutInflater, int layoutId, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches row views itself; parent
            // only supplies layout params.
            super(layoutInflater.inflate(layoutId, parent, false));
        }
    }
}
