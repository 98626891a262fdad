package com.zalderio.basebusiness.entity;

import com.common.basecomponent.entity.BaseData;

import java.util.List;

/**
 * 描述：处方数据
 */
public class PrescriptionData implements BaseData {
    private List<ComponentData> actionList;//操作方法集合
    private List<ComponentData> goodsList;//商品集合
    private List<ComponentData> serviceList;//服务集合

    public List<ComponentData> getActionList() {
        return actionList;
    }

    public void setActionList(List<ComponentData> actionList) {
        this.actionList = actionList;
    }

    public List<ComponentData> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ComponentData> goodsList) {
        this.goodsList = goodsList;
    }

    public List<ComponentData> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ComponentData> serviceList) {
        this.serviceList = serviceList;
    }
}
