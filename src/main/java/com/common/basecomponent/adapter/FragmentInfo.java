/*
 * Holds the Fragment class and argument Bundle for one page;
 * CommonFragmentStatePagerAdapter.getItem instantiates the class by name with these arguments.
 */
package com.common.basecomponent.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 待创建页面的描述：Fragment 类与参数，由 CommonFragmentStatePagerAdapter 按需实例化
 */
public class FragmentInfo {

    private final Class<? extends Fragment> clazz;
    private final Bundle args;

    public FragmentInfo(Class<? extends Fragment> clazz, Bundle args) {
        this.clazz = clazz;
        this.args = args;
    }

    public Class<? extends Fragment> getClazz() {
        return clazz;
    }

    public Bundle getArgs() {
        return args;
    }
}
