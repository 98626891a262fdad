package com.common.basecomponent.fragment.refresh;

/**
 * 空页面的类型：加载成功但没有内容时，加载视图按此显示对应的空页面
 */
public enum LoadingStatus {
    /**
     * 普通列表没有数据
     */
    COMMON,
    /**
     * 内容已被删除
     */
    CONTENT_REMOVED,
    /**
     * 搜索没有结果
     */
    SEARCH
}
