/*
 * Mode value stored with the footer state; DEFAULT is the only constant.
 */
package com.common.basecomponent.fragment.refresh;

/**
 * 加载模式，随加载更多的状态一起交给 FooterStateController
 */
public enum LoadMode {
    DEFAULT
}
