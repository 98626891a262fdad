/*
 * Carries one article's identity, text, links, image settings, counters and related pain points,
 * and converts them to and from a Parcel. The accessors only read or assign fields, with no checks
 * or defaults. The Parcel constructor must read in the order writeToParcel writes, which differs
 * from the order in which the fields are declared.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章
 *
 */
public class ArticleData implements Parcelable, BaseData {
    //文章相关的痛点
    private List<PainPointData> articlePains;

    /**
     * The list is written with writeList rather than writeTypedList, so each element carries its
     * own type tag and is rebuilt through PainPointData's class loader.
     */
    public List<PainPointData> getArticlePains() {
        return articlePains;
    }

    public void setArticlePains(List<PainPointData> articlePains) {
        this.articlePains = articlePains;
    }

    public void setRecommand(boolean recommand) {
        isRecommand = recommand;
    }

    public boolean isRecommand() {
        return isRecommand;
    }

    //转发量
    private int shareCount;
    //评论量
    private int commentCount;
    //文章浏览量
    private int viewCount;

    /**
     * viewCount and lookCount are separate counters: each is stored and parcelled on its own, and
     * neither setter touches the other.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    //点赞量
    private int praiseCount;
    //收藏量
    private int collectCount;

    /**
     * The text forms of the counts are stored apart from the integer counts and are not derived
     * from them, so setting collectCount leaves collectCountString unchanged.
     */
    public String getCollectCountString() {
        return collectCountString;
    }

    public void setCollectCountString(String collectCountString) {
        this.collectCountString = collectCountString;
    }

    private String collectCountString;
    /**
     * Within this class, only the Parcel constructor assigns this field; there is a getter but no
     * setter here.
     */
    private String lookCountString;

    public String getLookCountString() {
        return lookCountString;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    //浏览量
    private int lookCount;
    //文章id
    private String articleId;
    //文章类型
    private String articleType;
    //文章标题
    private String articleTitle;
    //文章副标题
    private String articleSubtitle;
    //文章摘要
    private String articleSummary;
    //文章的访问地址
    private String articleWebUrl;
    //首页配图类型
    private int homeMediumType;
    //首页配图地址
    private String homeMediumUrl;
    //是否是推荐
    private boolean isRecommand;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleSubtitle() {
        return articleSubtitle;
    }

    public void setArticleSubtitle(String articleSubtitle) {
        this.articleSubtitle = articleSubtitle;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public String getArticleWebUrl() {
        return articleWebUrl;
    }

    public void setArticleWebUrl(String articleWebUrl) {
        this.articleWebUrl = articleWebUrl;
    }

    public int getHomeMediumType() {
        return homeMediumType;
    }

    public void setHomeMediumType(int homeMediumType) {
        this.homeMediumType = homeMediumType;
    }

    public String getHomeMediumUrl() {
        return homeMediumUrl;
    }

    public void setHomeMediumUrl(String homeMediumUrl) {
        this.homeMediumUrl = homeMediumUrl;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings come first, then homeMediumType and homeMediumUrl, the six integer counters,
        // the two count strings, the recommendation byte and the pain-point list. A new field must
        // be inserted at the same spot in the constructor.
        dest.writeString(this.articleId);
        dest.writeString(this.articleType);
        dest.writeString(this.articleTitle);
        dest.writeString(this.articleSubtitle);
        dest.writeString(this.articleSummary);
        dest.writeString(this.articleWebUrl);
        dest.writeInt(this.homeMediumType);
        dest.writeString(this.homeMediumUrl);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.collectCount);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.lookCount);
        dest.writeString(this.collectCountString);
        dest.writeString(this.lookCountString);
        // Written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isRecommand ? (byte) 1 : (byte) 0);
        dest.writeList(this.articlePains);
    }

    public ArticleData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch shifts every
     * later value.
     */
    protected ArticleData(Parcel in) {
        this.articleId = in.readString();
        this.articleType = in.readString();
        this.articleTitle = in.readString();
        this.articleSubtitle = in.readString();
        this.articleSummary = in.readString();
        this.articleWebUrl = in.readString();
        this.homeMediumType = in.readInt();
        this.homeMediumUrl = in.readString();
        this.viewCount = in.readInt();
        this.praiseCount = in.readInt();
        this.collectCount = in.readInt();
        this.shareCount = in.readInt();
        this.commentCount = in.readInt();
        this.lookCount = in.readInt();
        this.collectCountString = in.readString();
        this.lookCountString = in.readString();
        this.isRecommand = in.readByte() != 0;
        // A fresh list is needed because readList fills an existing list rather than creating one.
        // A null list is written as a negative length, so nothing is added and it arrives here as
        // an empty list, not null.
        this.articlePains = new ArrayList<PainPointData>();
        in.readList(this.articlePains, PainPointData.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<ArticleData> CREATOR = new Parcelable.Creator<ArticleData>() {
        @Override
        public ArticleData createFromParcel(Parcel source) {
            return new ArticleData(source);
        }

        @Override
        public ArticleData[] newArray(int size) {
            return new ArticleData[size];
        }
    };
}
