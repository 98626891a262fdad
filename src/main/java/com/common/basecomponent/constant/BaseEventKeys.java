package com.common.basecomponent.constant;

/**
 * 事件标识的基类，业务层的 EventKeys 继承它并定义各事件的标识常量
 */
public class BaseEventKeys {
}
