/*
 * Share bar variant that swaps CommonShareView's item arrays for five entries. A save-picture item
 * with no share platform comes first, followed by four share platforms.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zalderio.fsb.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ABSShareView extends CommonShareView {

    public ABSShareView(Context context) {
        this(context, null);
    }

    public ABSShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ABSShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupItems() {
        // The parent constructor calls this after its own field initializers have run, so these
        // arrays are the ones used. They must stay equal in length, and position 0 reaches the
        // listener with a null platform.
        icons = new int[]{R.drawable.ic_60_share_savepic_normal, R.drawable.btn_share_weixin, R.drawable.btn_share_qq, R.drawable.btn_share_sina, R.drawable.btn_share_weixin_circle};
        labels = new String[]{"", "", "QQ", "", ""};
        shareMedias = new SHARE_MEDIA[]{null, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE};
    }
}
