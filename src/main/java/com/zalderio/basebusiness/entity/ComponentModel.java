/*
 * Holds one content card's data: author details, media and video info, goods prices, fence data
 * and ranges to highlight in the title. It is Parcelable so Android can pass it between
 * components. The highlight ranges are derived: setting either the highlighted strings or the
 * title reruns initHighlight, which finds each literal occurrence of each string in the title and
 * stores it as a TitleHighlightIndex. writeToParcel and the Parcel constructor share one fixed
 * field order, with this class's fields first and the inherited ones after. Parcelling carries the
 * computed index list as it is rather than recomputing it.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.basecomponent.entity.BaseData;
import com.zalderio.basebusiness.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:组件 model
 */
public class ComponentModel extends BaseComponentModel {
    /**
     * 作者描述
     */
    protected String authorDescription;
    /**
     * 背景图
     */
    protected String bgUrl;
    /**
     * 人物半身照
     */
    protected String halfFigure;
    /**
     * 头像
     */
    protected String iconUrl;
    /**
     * 关注状态: 1：关注  0：未关注
     */
    protected int concernStatus;
    /**
     * 文章来源名称
     */
    protected String articleSourceName;
    /**
     * 作者信息
     */
    protected ComponentModel authorInfo;
    protected String articleUrl;
    /**
     * Parcelled right after highlightIndexList; a null value is written as null and read back as
     * null by writeParcelable/readParcelable.
     */
    protected FenceData fenceData;
    /**
     * 视频封面
     */
    protected String mediumUrl;
    /**
     * 媒体类型
     */
    protected String mediumType;
    /**
     * 视频信息
     */
    protected VideoInfoModel vedioInfo;

    /**
     * 商品信息
     */
    protected GoodsInfoModel goodsInfo;

    /**
     * 高亮数据List
     */
    protected List<String> highlightedList;
    /**
     * 高亮Index
     */
    protected List<TitleHighlightIndex> highlightIndexList;
    /**
     * 文章和视频跳转连接
     */
    protected String jumpUrl;
    /**
     * 文章来源状态
     */
    protected int articleSourceStatus;

    public void setFenceData(FenceData fenceData) {
        this.fenceData = fenceData;
    }

    public FenceData getFenceData() {
        return fenceData;
    }


    /**
     * Both this setter and setTitle recompute the ranges, so the final ranges reflect whatever
     * title and list are present after the later of the two calls.
     */
    public void setHighlightedList(List<String> highlightedList) {
        this.highlightedList = highlightedList;
        initHighlight();
    }

    /**
     * Rebuilds highlightIndexList from scratch only when both the list and the title are
     * non-empty; otherwise the previous list, possibly null, is left as it was. Results are
     * grouped entry by entry, not sorted by position: title "abcab" with entries ["ab", "c"] gives
     * (0,2), (3,5), (2,3). Duplicate entries produce duplicate ranges, and ranges from different
     * entries may overlap.
     */
    private void initHighlight() {
        if (!CollectionUtils.isEmpty(highlightedList) && !TextUtils.isEmpty(getTitle())) {
            //匹配高亮位置
            highlightIndexList = new ArrayList<>();
            for (int i = 0; i < highlightedList.size(); i++) {
                // Each entry is quoted and matched literally, so characters such as '.' or '('
                // match only themselves.
                Pattern pattern = Pattern.compile(Pattern.quote(highlightedList.get(i)));
                Matcher matcher = pattern.matcher(getTitle());
                // find() resumes after the previous match, so "aa" in "aaa" yields only (0,2), not
                // (1,3); an empty entry matches at every position and gives zero-length ranges.
                while (matcher.find()) {
                    highlightIndexList.add(
                            new TitleHighlightIndex(matcher.start(), matcher.end()));
                }
            }

        }
    }

    public void setArticleSourceStatus(int articleSourceStatus) {
        this.articleSourceStatus = articleSourceStatus;
    }

    public int getArticleSourceStatus() {
        return articleSourceStatus;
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

    public int getConcernStatus() {
        return concernStatus;
    }

    /**
     * 反取关注状态
     */
    public int reverseConcernStatus() {
        // Returns the opposite status without changing the field: 1 gives 0, and any other value,
        // including 0 or an unexpected 2, gives 1.
        return concernStatus == 1 ? 0 : 1;
    }

    public void setConcernStatus(int concernStatus) {
        this.concernStatus = concernStatus;
    }

    /**
     * Only exactly 1 counts as followed; every other value reads as not followed.
     */
    public boolean isConcern() {
        return concernStatus == 1;
    }

    public List<TitleHighlightIndex> getHighlightIndexList() {
        return highlightIndexList;
    }

    @Override
    public void setTitle(String title) {
        // The superclass is updated first so that initHighlight, which reads getTitle(), works on
        // the new title.
        super.setTitle(title);
        initHighlight();
    }

    public List<String> getHighlightedList() {
        return highlightedList;
    }

    public GoodsInfoModel getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoModel goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public String getMediumType() {
        return mediumType;
    }

    public void setMediumType(String mediumType) {
        this.mediumType = mediumType;
    }

    public VideoInfoModel getVedioInfo() {
        return vedioInfo;
    }

    public void setVedioInfo(VideoInfoModel vedioInfo) {
        this.vedioInfo = vedioInfo;
    }

    public ComponentModel getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(ComponentModel authorInfo) {
        this.authorInfo = authorInfo;
    }

    public ComponentModel() {
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getArticleSourceName() {
        return articleSourceName;
    }

    public void setArticleSourceName(String articleSourceName) {
        this.articleSourceName = articleSourceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authorDescription);
        dest.writeString(this.bgUrl);
        dest.writeString(this.halfFigure);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.concernStatus);
        dest.writeInt(this.articleSourceStatus);
        dest.writeString(this.articleSourceName);
        dest.writeString(this.articleUrl);
        dest.writeString(this.mediumUrl);
        dest.writeString(this.mediumType);
        dest.writeString(this.jumpUrl);
        dest.writeParcelable(this.vedioInfo, flags);
        // authorInfo is itself a ComponentModel, so this nests a full parcelled copy of the
        // author, including that author's own nested fields.
        dest.writeParcelable(this.authorInfo, flags);
        dest.writeParcelable(this.goodsInfo, flags);
        dest.writeStringList(this.highlightedList);
        // writeList tags each element with its type, which is why the reader must supply
        // TitleHighlightIndex's class loader.
        dest.writeList(this.highlightIndexList);
        dest.writeParcelable(this.fenceData, flags);
        // The remaining fields are inherited from BaseComponentModel and are written after all of
        // this class's own fields.
        dest.writeString(this.componentId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.remark);
        dest.writeInt(this.componentType);
        dest.writeInt(this.viewType);
        dest.writeInt(this.jumpType);
        dest.writeString(this.saleUrl);
        dest.writeTypedList(this.tagList);
        dest.writeStringList(this.mediumHomeIcons);
    }

    /**
     * Fields are assigned directly instead of through the setters, so initHighlight does not run
     * here and highlightIndexList is restored exactly as it was parcelled.
     */
    protected ComponentModel(Parcel in) {
        this.authorDescription = in.readString();
        this.bgUrl = in.readString();
        this.halfFigure = in.readString();
        this.iconUrl = in.readString();
        this.concernStatus = in.readInt();
        this.articleSourceStatus = in.readInt();
        this.articleSourceName = in.readString();
        this.articleUrl = in.readString();
        this.mediumUrl = in.readString();
        this.mediumType = in.readString();
        this.jumpUrl = in.readString();
        this.vedioInfo = in.readParcelable(VideoInfoModel.class.getClassLoader());
        this.authorInfo = in.readParcelable(ComponentModel.class.getClassLoader());
        this.goodsInfo = in.readParcelable(GoodsInfoModel.class.getClassLoader());
        this.highlightedList = in.createStringArrayList();
        // readList appends into the list it is given, so an empty list must exist before the read.
        this.highlightIndexList = new ArrayList<TitleHighlightIndex>();
        in.readList(this.highlightIndexList, TitleHighlightIndex.class.getClassLoader());
        this.fenceData = in.readParcelable(FenceData.class.getClassLoader());
        this.componentId = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.remark = in.readString();
        this.componentType = in.readInt();
        this.viewType = in.readInt();
        this.jumpType = in.readInt();
        this.saleUrl = in.readString();
        // createTypedArrayList uses the element CREATOR to rebuild each tag and returns null when
        // a null list was written.
        this.tagList = in.createTypedArrayList(TagDtoModel.CREATOR);
        this.mediumHomeIcons = in.createStringArrayList();
    }

    /**
     * Android's Parcelable contract looks up this static field to rebuild instances;
     * createFromParcel delegates to the Parcel constructor above.
     */
    public static final Parcelable.Creator<ComponentModel> CREATOR = new Parcelable.Creator<ComponentModel>() {
        @Override
        public ComponentModel createFromParcel(Parcel source) {
            return new ComponentModel(source);
        }

        @Override
        public ComponentModel[] newArray(int size) {
            return new ComponentModel[size];
        }
    };

    /**
     * A half-open range [start, end) in the title, taken from Matcher.start() and Matcher.end();
     * it is parcelled as the two ints in that order.
     */
    public static class TitleHighlightIndex implements BaseData {
        private int start;
        private int end;

        public TitleHighlightIndex(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.start);
            dest.writeInt(this.end);
        }

        protected TitleHighlightIndex(Parcel in) {
            this.start = in.readInt();
            this.end = in.readInt();
        }

        public static final Parcelable.Creator<TitleHighlightIndex> CREATOR = new Parcelable.Creator<TitleHighlightIndex>() {
            @Override
            public TitleHighlightIndex createFromParcel(Parcel source) {
                return new TitleHighlightIndex(source);
            }

            @Override
            public TitleHighlightIndex[] newArray(int size) {
                return new TitleHighlightIndex[size];
            }
        };
    }


}
