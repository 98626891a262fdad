/*
 * Builds fixed lists of sample models for UI screens. Each factory method returns ten new models
 * with identical placeholder text, and both draw on the shared image URL constant.
 * createComponentModels stamps every model with the caller's component type plus a media URL.
 * createBannerModels always uses type 29 and sets the image as the home icon.
 */
package com.zalderio.fsb.test;

import com.zalderio.basebusiness.entity.BannerModel;
import com.zalderio.basebusiness.entity.ComponentModel;

import java.util.ArrayList;
import java.util.List;

public class TestDataFactory {

    /**
     * Single image address shared by both factories, so changing it here changes every sample
     * model.
     */
    public static final String DEMO_IMAGE_URL = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1495532678358&di=6c24d7cc9a453a6e34d87491d1d227d3&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fforum%2Fpic%2Fitem%2Fbd670124ab18972bc4a56985e6cd7b899f510a56.jpg";

    public static List<ComponentModel> createComponentModels(int componentType) {
        List<ComponentModel> componentModels = new ArrayList();
        // The count is fixed at ten regardless of componentType.
        for (int i = 0; i < 10; i++) {
            ComponentModel model = new ComponentModel();
            model.setComponentType(componentType);
            model.setTitle("标题标题标题标题标题标题标题标题标题标题标题标题");
            model.setSubtitle("副标题副标题副标题副标题副标题副标题副标题副标题");
            List<String> images = new ArrayList<>();
            images.add(DEMO_IMAGE_URL);
            model.setRemark("remark");
            // Every component model gets the same media URL.
            model.setMediumUrl("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4");
            componentModels.add(model);
        }
        return componentModels;
    }

    public static List<BannerModel> createBannerModels() {
        List<BannerModel> componentModels = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            BannerModel model = new BannerModel();
            // The banner type is fixed, so createBannerModels takes no type argument.
            model.setComponentType(29);
            model.setTitle("标题标题标题标题标题标题标题标题标题标题标题标题");
            model.setSubtitle("副标题副标题副标题副标题副标题副标题副标题副标题");
            // Banners carry the image through setMediumHomeIcon rather than a list of images.
            model.setMediumHomeIcon(DEMO_IMAGE_URL);
            model.setRemark("remark");
            componentModels.add(model);
        }
        return componentModels;
    }
}
