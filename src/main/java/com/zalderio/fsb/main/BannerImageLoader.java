/*
 * Supplies banner pages for BannerModel items: createImageView inflates a fresh item layout, and
 * displayImage then finds iv_banner inside that same view and loads the model's medium home icon
 * into it, with a loading placeholder and a size tied to the screen width.
 */
package com.zalderio.fsb.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.entity.BannerModel;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.fsb.R;

public class BannerImageLoader implements com.youth.banner.loader.ImageLoaderInterface<BannerModel, View> {

    /**
     * Height is width * 9 / 16 in integer math, so a 1080 px wide screen requests 1080 by 607.
     */
    @Override
    public void displayImage(Context context, BannerModel path, View imageView) {
        // 16:9 image spanning the screen width
        ImageLoader.loadImage(context, (ImageView) imageView.findViewById(R.id.iv_banner), path.getMediumHomeIcon(),
                R.drawable.bg_loading_squre, DensityUtil.getScreenWidth(context), DensityUtil.getScreenWidth(context) * 9 / 16);
    }

    @Override
    public View createImageView(Context context, BannerModel path) {
        return LayoutInflater.from(context).inflate(R.layout.layout_banner_item, null);
    }
}
