/*
 * Holds one row of the expert pain-point list: a component plus a row type, where only article
 * rows are expected to carry data.
 */
package com.zalderio.fsb.expert;

import com.zalderio.basebusiness.entity.ComponentData;

/**
 * 专家痛点列表的一行：文章(0)、查看全部(1)或收起(2)
 */
public class ExpertPainItem {

    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_MORE = 1;
    public static final int TYPE_LESS = 2;

    private ComponentData data;
    /**
     * New rows default to the article type.
     */
    private int type = TYPE_ARTICLE;

    public ComponentData getData() {
        return data;
    }

    public void setData(ComponentData data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
