package com.common.basecomponent.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * RecyclerView 的 ViewHolder 基类，构造时用 ButterKnife 绑定子类的 @BindView 字段
 */
public class BaseRecycleHolder extends RecyclerView.ViewHolder {

    public BaseRecycleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
