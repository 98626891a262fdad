package com.common.basecomponent.fragment.refresh;

/**
 * 加载失败的原因：加载视图按此显示对应的失败页面，点击后重新加载
 */
public enum LoadFailure {
    /**
     * 网络不可用
     */
    NETWORD_UNAVAILABLE,
    /**
     * 服务器出错
     */
    SERVER_ERROR
}
