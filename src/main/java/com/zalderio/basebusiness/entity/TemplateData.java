/*
 * Wraps a list of share text templates. Each nested Template parcels its own text, and the outer
 * list parcels as a typed list built from Template.CREATOR.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

import java.util.List;

/**
 * 分享文案模板列表
 */
public class TemplateData implements BaseData {

    private List<Template> templates; //模板列表

    public TemplateData() {
    }

    public List<Template> getTemplates() {
        return templates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through Template.writeToParcel. A null list is
        // written as a length of -1.
        dest.writeTypedList(this.templates);
    }

    protected TemplateData(Parcel in) {
        // createTypedArrayList rebuilds the elements with Template.CREATOR and returns null when
        // the written length was -1, so a null list stays null after the round trip.
        this.templates = in.createTypedArrayList(Template.CREATOR);
    }

    public static final Parcelable.Creator<TemplateData> CREATOR = new Parcelable.Creator<TemplateData>() {
        @Override
        public TemplateData createFromParcel(Parcel source) {
            return new TemplateData(source);
        }

        @Override
        public TemplateData[] newArray(int size) {
            return new TemplateData[size];
        }
    };

    /**
     * 一条分享文案
     */
    public static class Template implements BaseData {

        private String templateContent; //文案内容

        public Template() {
        }

        public String getTemplateContent() {
            return templateContent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Single value; the Parcel constructor reads it back in the same position.
            dest.writeString(this.templateContent);
        }

        protected Template(Parcel in) {
            this.templateContent = in.readString();
        }

        public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
            @Override
            public Template createFromParcel(Parcel source) {
                return new Template(source);
            }

            @Override
            public Template[] newArray(int size) {
                return new Template[size];
            }
        };
    }
}
