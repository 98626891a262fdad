/*
 * Extends the common component fields with an article URL, purchase and jump settings, a second
 * home icon, a prescription status and nested action data. No parcel methods are declared here, so
 * writeToParcel and CREATOR are those of ComponentData, which cover only the parent's fields.
 */
package com.zalderio.basebusiness.entity;

import com.common.basecomponent.entity.BaseData;

/**
 * 文章详情
 *
 */
public class ArticleDetailData extends ComponentData implements BaseData {

    /**
     * The jumpType values are 0 for none, 1 for purchase and 2 for any other jump.
     */
    public static final int JUMP_TYPE_NONE = 0;
    public static final int JUMP_TYPE_OTHER = 2;
    public static final int JUMP_TYPE_PURCHASE = 1;

    /**
     * The prescriptionStatus values are 0 for none and 1 for allowed.
     */
    public static final int PRESCRIPTION_STATUS_NONE = 0;
    public static final int PRESCRIPTION_STATUS_ALLOW = 1;
    /**
     * buyStatus is 1 when purchase is allowed and 0 when it is not, matching the field comment
     * below.
     */
    public static final int BUY_STATUS_NONE = 0;
    public static final int BUY_STATUS_ALLOW = 1;

    //文档地址
    private String articleUrl;
    //购买状态,1能购买，0不能购买
    private int buyStatus;
    //跳转类型
    private int jumpType;
    //第二张首页配图
    private String mediumHomeIcon2;
    //处方状态
    private int prescriptionStatus;

    //文章内行动数据
    private ActionData children;

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getMediumHomeIcon2() {
        return mediumHomeIcon2;
    }

    public void setMediumHomeIcon2(String mediumHomeIcon2) {
        this.mediumHomeIcon2 = mediumHomeIcon2;
    }

    public int getPrescriptionStatus() {
        return prescriptionStatus;
    }

    public void setPrescriptionStatus(int prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public ActionData getChildren() {
        return children;
    }

    /**
     * The nested ActionData is held by reference; the setter stores the object as given.
     */
    public void setChildren(ActionData children) {
        this.children = children;
    }
}
