/*
 * Fixed four-item share bar with its own item layout, whose listener receives only the platform.
 * The arrays are set by field initializers before the constructor body runs, and there is no hook
 * to replace them. Items and spacers are inflated once in the constructor: outer spacer, items
 * separated by inner spacers, outer spacer.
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
 * 分享-通用视图2
 */

public class CommonShareView2 extends LinearLayout {

    /**
     * The three arrays are parallel by index; both indexOf and the click handler depend on that.
     */
    int[] icons = new int[]{R.drawable.ic_share_wecha_normal, R.drawable.ic_share_quanquan_normal, R.drawable.ic_share_weibo_normal, R.drawable.ic_share_qq_normal};
    String[] labels = new String[]{"", "", "", "QQ"};
    SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};

    OnShareListener listener;

    public CommonShareView2(Context context) {
        this(context, null);
    }

    public CommonShareView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonShareView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateItems(context);
    }

    private void inflateItems(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Four platforms give 1 + 4 + 3 + 1 = 9 children, and only the items get click listeners.
        for (int i = 0; i < shareMedias.length; i++) {
            if (i == 0) {
                inflater.inflate(R.layout.layout_share_space_2, this);
            }
            ViewGroup v = (ViewGroup) inflater.inflate(R.layout.layout_share_item2, null);
            addView(v);
            ((ImageView) v.getChildAt(0)).setImageResource(icons[i]);
            ((TextView) v.getChildAt(1)).setText(labels[i]);
            final int position = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Looks the platform up at click time by the captured index; with no
                        // listener set, the click is ignored.
                        listener.onShare(shareMedias[position]);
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

    /**
     * 返回 SHARE_MEDIA 对应的index,没有则返回 -1
     */
    public int indexOf(SHARE_MEDIA media) {
        // Identity comparison works for enum constants. The result is the item's index among share
        // items, e.g. QQ gives 3, not its child index in this layout, which also holds spacers.
        // Null or an absent platform gives -1.
        for (int i = 0; i < shareMedias.length; i++) {
            if (shareMedias[i] == media) {
                return i;
            }
        }
        return -1;
    }


    public interface OnShareListener {
        void onShare(SHARE_MEDIA platform);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }
}
