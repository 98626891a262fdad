/*
 * Horizontal share bar built from three parallel arrays: icons, labels and shareMedias. The
 * constructor calls setupItems, which subclasses override to replace the arrays, then inflates one
 * item per platform with spacers around them. A click on an item passes its index and platform to
 * whichever OnShareListener is set at that time.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderio.fsb.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享-通用视图
 */

public class CommonShareView extends LinearLayout {

    protected int[] icons = new int[]{R.drawable.btn_share_weixin, R.drawable.btn_share_qq, R.drawable.btn_share_sina, R.drawable.btn_share_weixin_circle};
    protected String[] labels = new String[]{"", "QQ", "", ""};
    protected SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE};

    protected OnShareListener listener;

    public CommonShareView(Context context) {
        this(context, null);
    }

    public CommonShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateItems(context);
    }

    protected void setupItems() {

    }

    /**
     * Runs from the constructor, so setupItems sees a view not yet filled. icons and labels must
     * be at least as long as shareMedias. Children come out as outer spacer, item, inner spacer,
     * …, item, outer spacer: four platforms give 1 + 4 + 3 + 1 = 9 children, and an empty array
     * adds none.
     */
    private void inflateItems(Context context) {
        setupItems();

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < shareMedias.length; i++) {
            if (i == 0) {
                inflater.inflate(R.layout.layout_share_space_2, this);
            }
            // The item layout must have the icon as child 0 and the label as child 1, or the casts
            // below throw.
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.layout_share_item, null);
            addView(v);
            ((ImageView) v.getChildAt(0)).setImageResource(icons[i]);
            ((TextView) v.getChildAt(1)).setText(labels[i]);
            final int position = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener is read at click time, so it may be set after construction; with
                    // none set, clicks do nothing.
                    if (listener != null) {
                        listener.onShare(position, shareMedias[position]);
                    }
                }
            });
            if (i != shareMedias.length - 1) {
                inflater.inflate(R.layout.layout_share_space_1, this);
            }
            if (i == shareMedias.length - 1) {
                inflater.inflate(R.layout.layout_share_space_2, this);
            }
        }
    }


    public interface OnShareListener {
        void onShare(int position, SHARE_MEDIA platform);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }


}
