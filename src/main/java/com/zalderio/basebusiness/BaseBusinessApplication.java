/*
 * Business-layer Application base. After the base setup in super.onCreate, it registers Boxing's
 * image loader and cropper so the image picker can show and crop pictures.
 */
package com.zalderio.basebusiness;

import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.common.basecomponent.BaseApplication;
import com.zalderio.basebusiness.boxing.GlideImageLoader;
import com.zalderio.basebusiness.boxing.ImageCropper;

/**
 * 业务层Application基类，应用的Application继承此类。启动时给图片选择器（Boxing）设置图片加载和裁剪
 */
public abstract class BaseBusinessApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in Application.onCreate, which comes before any Activity starts, so the picker
        // always finds both registered.
        BoxingMediaLoader.getInstance().init(new GlideImageLoader());
        BoxingCrop.getInstance().init(new ImageCropper());
    }

    /**
     * onCreate之前返回null
     */
    public static BaseBusinessApplication get() {
        // Casts the instance field inherited from BaseApplication. The cast holds only if the
        // running Application extends this class.
        return (BaseBusinessApplication) instance;
    }
}
