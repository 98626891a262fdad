package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: one tab of a
 * {@link com.flyco.tablayout.CommonTabLayout}, its title and its selected/unselected icons.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
