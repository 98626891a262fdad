/*
 * Wraps one solution-list row with its data, a fixed view type and two mutable UI flags that start
 * false.
 */
package com.zalderio.fsb.main.solution;

import com.common.basecomponent.entity.BaseData;

/**
 * 良方列表的一行：数据、行类型(即SolutionAdapter的view type)、编辑时是否选中、是否展开
 */
public class SolutionItem {
    private BaseData data;
    private int type;
    /**
     * Both flags live on the row object rather than the view, so they survive rebinding of
     * recycled views.
     */
    private boolean selected;
    private boolean expanded;

    public SolutionItem(BaseData data, int type) {
        this.data = data;
        this.type = type;
    }

    public BaseData getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
