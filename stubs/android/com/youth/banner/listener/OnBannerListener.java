package com.youth.banner.listener;

import android.view.View;

/**
 * Stand-in for youth Banner (com.youth.banner), which no registry serves: told which page of the
 * banner was tapped, by its index in the image list, with the page's view.
 */
public interface OnBannerListener {
    void OnBannerClick(int position, View view);
}
