/*
 * Builds local test data: each ComponentModel that TestDataFactory creates for a component type
 * becomes a ComponentData tagged with that type and painId, copying title, subtitle, remark and
 * medium URL.
 */
package com.zalderio.fsb.test;

import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.ComponentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地测试数据：TestDataFactory的组件转成某个痛点下的ComponentData列表
 */
public class ComponentListProvider {

    /**
     * Returns a new list on each call, in TestDataFactory's order; empty when it yields no models.
     */
    public static List<ComponentData> getComponents(int componentType, String painId) {
        List<ComponentData> components = new ArrayList<>();
        for (ComponentModel model : TestDataFactory.createComponentModels(componentType)) {
            ComponentData data = new ComponentData();
            data.setComponentType(componentType);
            data.setPainId(painId);
            data.setTitle(model.getTitle());
            data.setSubtitle(model.getSubtitle());
            data.setRemark(model.getRemark());
            data.setMediumUrl(model.getMediumUrl());
            components.add(data);
        }
        return components;
    }
}
