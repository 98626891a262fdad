package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Stand-in for youth Banner (com.youth.banner), which no registry serves: makes the view of one
 * banner page from its item and shows the item in it. This is the two-type-parameter shape the
 * app implements: P is the item type, V the page view.
 */
public interface ImageLoaderInterface<P, V extends View> extends Serializable {

    void displayImage(Context context, P path, V imageView);

    V createImageView(Context context, P path);
}
