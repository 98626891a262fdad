/*
 * Supplies a paged list's paging state and its optional extra request parameters.
 */
package com.common.basecomponent.fragment.base;

import java.util.HashMap;

/**
 * 分页列表的数据来源：分页信息和请求参数
 */
public interface RefreshDataSource {

    BaseRefreshData getRefreshData();

    /**
     * 请求的额外参数，没有时返回null
     */
    HashMap getParams();
}
