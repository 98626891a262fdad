package com.zalderio.basebusiness;

import com.common.basecomponent.BaseApplication;

/**
 * 业务层Application基类，应用的Application继承此类
 */
public abstract class BaseBusinessApplication extends BaseApplication {

    /**
     * onCreate之前返回null
     */
    public static BaseBusinessApplication get() {
        return (BaseBusinessApplication) instance;
    }
}
