/*
 * Adds an expert's description, background image, half-length picture, avatar and related pain
 * list to the shared component fields. No parcel methods are declared here, so parcelling uses
 * those of ComponentData, which write only the parent's fields.
 */
package com.zalderio.basebusiness.entity;

import java.util.List;

/**
 * 专家信息
 *
 */
public class ExpertData extends ComponentData {
    //专家介绍
    private String authorDescription ;
    //背景图
    private String bgUrl;
    //半身图
    private String halfFigure;
    //专家头像
    private String iconUrl;

    //相关的疾病
    private List<PainData> painList;

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<PainData> getPainList() {
        return painList;
    }

    public void setPainList(List<PainData> painList) {
        this.painList = painList;
    }

    public String getAuthorDescription() {
        return authorDescription;
    }

    public void setAuthorDescription(String authorDescription) {
        this.authorDescription = authorDescription;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getHalfFigure() {
        return halfFigure;
    }

    public void setHalfFigure(String halfFigure) {
        this.halfFigure = halfFigure;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
