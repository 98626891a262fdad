package com.zalderio.basebusiness.entity;

import com.common.basecomponent.entity.BaseData;

/**
 * 描述：点赞状态实体
 */

public class PraiseData implements BaseData {
    public static final int NOT_PRAISE = 0;
    public static final int PRAISED = 1;

    private int praiseStatus;//是否已点赞

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
}
