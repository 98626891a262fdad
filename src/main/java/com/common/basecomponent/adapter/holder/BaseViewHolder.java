package com.common.basecomponent.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

/**
 * ListView 条目的 ViewHolder 基类，构造时用 ButterKnife 绑定子类的 @BindView 字段
 */
public class BaseViewHolder {

    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
