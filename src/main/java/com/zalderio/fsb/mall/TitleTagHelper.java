/*
 * Prefixes a product title with a colored tag label chosen from the component type, or sets the
 * plain title when no tag applies.
 */
package com.zalderio.fsb.mall;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.zalderio.basebusiness.entity.ComponentModel;

/**
 * 商品标题前加"自营"/"导购"标签
 */
public class TitleTagHelper {

    public enum TagType {
        PROPRIETARY("自营", "#E8473C"),
        GUIDE("导购", "#F5A623");

        /**
         * The color string is parsed on every setTitle call.
         */
        final String text;
        final String color;

        TagType(String text, String color) {
            this.text = text;
            this.color = color;
        }
    }

    /**
     * 组件类型27为自营商品，13为导购，其他不加标签
     */
    public static TagType getTitleTag(ComponentModel model) {
        return model.getComponentType() == 27 ? TagType.PROPRIETARY
                : model.getComponentType() == 13 ? TagType.GUIDE : null;
    }

    /**
     * The result is the two-character label padded by one space on each side, then one unstyled
     * space, then the title. The spans cover only the first 4 characters, which form the padded
     * label.
     */
    public static void setTitle(Context context, TextView textView, String title, TagType tag) {
        if (tag == null) {
            textView.setText(title);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String label = " " + tag.text + " ";
        builder.append(label);
        builder.setSpan(new BackgroundColorSpan(Color.parseColor(tag.color)), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Together the three spans give white text at 0.8 of the normal size on the tag's color.
        builder.setSpan(new RelativeSizeSpan(0.8f), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        // A null title leaves only the label and its trailing space.
        if (title != null) {
            builder.append(title);
        }
        textView.setText(builder);
    }
}
