/*
 * Base for feed components: it holds the fields that subclasses inherit (id, title, subtitle,
 * remark, component type, view type, jump type, tags, icon list and sale link) and the numeric
 * codes those fields take. Two static sets, filled once when the class is initialised, list the
 * known view types and component types. hasViewType and hasContentType let callers check whether a
 * received code is one of them. getTitle and getSubtitle strip <br> markers from the stored text
 * on every read.
 */
package com.zalderio.basebusiness.entity;

import com.common.basecomponent.entity.BaseData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseComponentModel implements BaseData {

    public static final int COMPONENT_TYPE_POINT = 11;//点
    public static final int COMPONENT_TYPE_EXPERT = 12;//人
    public static final int COMPONENT_TYPE_PRODUCT = 13;//商品
    public static final int COMPONENT_TYPE_FOOD = 14;//食材
    public static final int COMPONENT_TYPE_SHOP = 15;//商家
    public static final int COMPONENT_TYPE_KNOW = 16;//科普
    public static final int COMPONENT_TYPE_ACTION = 17;//活动
    public static final int COMPONENT_TYPE_VIDEO = 18;//视频
    /**
     * Carries the same 视频 note as COMPONENT_TYPE_VIDEO but has a separate code, so the two are
     * distinct entries in contentTypeList.
     */
    public static final int COMPONENT_TYPE_VIDEO_DETAIL = 19;//视频
    public static final int COMPONENT_TYPE_360 = 20;//个人视图
    public static final int COMPONENT_TYPE_EXPERT_ARTICLE = 21;//专家文章
    public static final int COMPONENT_TYPE_PRODUCT_ARTICLE = 22;//药材文章
    public static final int COMPONENT_TYPE_SHOP_ARTICLE = 23;//门店文章
    public static final int COMPONENT_TYPE_VIDEO_LIST = 24;//视频组件列表
    public static final int COMPONENT_TYPE_ACTIVITY_SUBJECT = 25;//活动专题
    public static final int COMPONENT_TYPE_ACTIVITY_ARTICLE = 26;//活动文章
    /**
     * Declared ahead of 27 and 28 but numbered 29; the sets and callers compare values, not
     * declaration order.
     */
    public static final int COMPONENT_TYPE_BANNER = 29;//横幅
    public static final int COMPONENT_TYPE_TIMELIMIT_BUY = 27;//限时特卖
    public static final int COMPONENT_TYPE_H5_ACTIVITY = 28;//H5活动
    public static final int COMPONENT_TYPE_FOOD_VIDEO = 30;//食材视频
    /**
     * These fields are protected so that subclasses can fill them directly, as BannerModel does
     * when reading a Parcel.
     */
    protected List<TagDtoModel> tagList;
    protected List<String> mediumHomeIcons;
    protected String saleUrl;

    public List<TagDtoModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagDtoModel> tagList) {
        this.tagList = tagList;
    }

    public List<String> getMediumHomeIcons() {
        return mediumHomeIcons;
    }

    public void setMediumHomeIcons(List<String> mediumHomeIcons) {
        this.mediumHomeIcons = mediumHomeIcons;
    }

    public String getSaleUrl() {
        return saleUrl;
    }

    public void setSaleUrl(String saleUrl) {
        this.saleUrl = saleUrl;
    }



    public static final int VIEW_TYPE_NEWS_NO_ICON = 10;
    public static final int VIEW_TYPE_NEWS_NORMAL = 11;
    public static final int VIEW_TYPE_NEWS_ICONS = 12;
    public static final int VIEW_TYPE_NEWS_BIG_ICON = 13;
    public static final int VIEW_TYPE_VIDEO_LIST = 23;//视频列表
    public static final int VIEW_TYPE_NEWS_BIG_ICON_VIDEO = 24;
    public static final int VIEW_TYPE_BANNER = 41;
    /**
     * Each *_EXPERT view type is ten times its plain counterpart: 10→100, 11→110, 12→120, 13→130
     * and 24→240. VIEW_TYPE_VIDEO_LIST (23) and VIEW_TYPE_BANNER (41) have no expert variant.
     */
    public static final int VIEW_TYPE_NEWS_NO_ICON_EXPERT = 100;
    public static final int VIEW_TYPE_NEWS_NORMAL_EXPERT = 110;
    public static final int VIEW_TYPE_NEWS_ICONS_EXPERT = 120;
    public static final int VIEW_TYPE_NEWS_BIG_ICON_EXPERT= 130;

    public static final int VIEW_TYPE_NEWS_BIG_ICON_VIDEO_EXPERT=240;


    /**
     * Whitelist read by hasViewType. It holds exactly the twelve VIEW_TYPE_* codes added in the
     * static block below, and because it is a public mutable set it can also be extended at run
     * time.
     */
    public static Set<Integer> viewTypeList = new HashSet<>();
    /**
     * Whitelist read by hasContentType. The second static block creates it and adds all twenty
     * COMPONENT_TYPE_* codes, 11 through 30.
     */
    public static Set<Integer> contentTypeList;

    static {
        viewTypeList.add(VIEW_TYPE_NEWS_NO_ICON);
        viewTypeList.add(VIEW_TYPE_NEWS_NORMAL);
        viewTypeList.add(VIEW_TYPE_NEWS_ICONS);
        viewTypeList.add(VIEW_TYPE_NEWS_BIG_ICON);
        viewTypeList.add(VIEW_TYPE_NEWS_BIG_ICON_VIDEO);
        viewTypeList.add(VIEW_TYPE_VIDEO_LIST);

        viewTypeList.add(VIEW_TYPE_BANNER);
        viewTypeList.add(VIEW_TYPE_NEWS_NO_ICON_EXPERT);
        viewTypeList.add(VIEW_TYPE_NEWS_NORMAL_EXPERT);
        viewTypeList.add(VIEW_TYPE_NEWS_ICONS_EXPERT);
        viewTypeList.add(VIEW_TYPE_NEWS_BIG_ICON_EXPERT);
        viewTypeList.add(VIEW_TYPE_NEWS_BIG_ICON_VIDEO_EXPERT);
    }
    static {
        contentTypeList = new HashSet<>();
        contentTypeList.add(COMPONENT_TYPE_POINT);
        contentTypeList.add(COMPONENT_TYPE_EXPERT);
        contentTypeList.add(COMPONENT_TYPE_PRODUCT);
        contentTypeList.add(COMPONENT_TYPE_FOOD);
        contentTypeList.add(COMPONENT_TYPE_SHOP);
        contentTypeList.add(COMPONENT_TYPE_KNOW);
        contentTypeList.add(COMPONENT_TYPE_ACTION);
        contentTypeList.add(COMPONENT_TYPE_VIDEO);
        contentTypeList.add(COMPONENT_TYPE_VIDEO_DETAIL);
        contentTypeList.add(COMPONENT_TYPE_360);
        contentTypeList.add(COMPONENT_TYPE_EXPERT_ARTICLE);
        contentTypeList.add(COMPONENT_TYPE_PRODUCT_ARTICLE);
        contentTypeList.add(COMPONENT_TYPE_SHOP_ARTICLE);
        contentTypeList.add(COMPONENT_TYPE_VIDEO_LIST);
        contentTypeList.add(COMPONENT_TYPE_ACTIVITY_SUBJECT);
        contentTypeList.add(COMPONENT_TYPE_ACTIVITY_ARTICLE);
        contentTypeList.add(COMPONENT_TYPE_BANNER);
        contentTypeList.add(COMPONENT_TYPE_TIMELIMIT_BUY);
        contentTypeList.add(COMPONENT_TYPE_H5_ACTIVITY);
        contentTypeList.add(COMPONENT_TYPE_FOOD_VIDEO);
    }


    public static final int JUMP_NEWS = 1;//普通//资讯
    public static final int JUMP_VIDEO = 2;//视频
    public static final int JUMP_YOUZAN = 3;//有赞
    public static final int JUMP_EXPERT = 4;//专家
    public static final int JUMP_H5 = 5;//H5


    protected String componentId;
    protected String title;
    protected String subtitle;
    protected String remark;
    protected int componentType;
    protected int viewType;
    protected int jumpType;//1 资讯 2 视频 3 有赞 4 专家 5 H5

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubtitle() {
        // Unlike getTitle, a null subtitle stays null, so callers must check for null. Otherwise
        // every "<br>" is removed, so "A<br>B" becomes "AB".
        return subtitle==null?subtitle:subtitle.replace("<br>","");
    }
    /**
     * Returns true only for codes in viewTypeList; for example, 110 is known while 14 is not.
     */
    public static boolean hasViewType(int viewType){
       return viewTypeList.contains(viewType);
    }
    public static boolean hasContentType(int contentType){
        return contentTypeList.contains(contentType);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getTitle() {
        // Never returns null: a missing title becomes the empty string. Each literal "<br>" is
        // deleted rather than turned into a space, so "Hot<br>Deal" reads "HotDeal".
        return title==null?"":title.replace("<br>","");
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }




}
