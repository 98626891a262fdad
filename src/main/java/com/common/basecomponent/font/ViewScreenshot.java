/*
 * Renders a view into a new ARGB_8888 bitmap. For a ScrollView it draws the first child at its
 * full size over the ScrollView's background, so content scrolled out of view is included.
 */
package com.common.basecomponent.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ScrollView;

/**
 * 视图截图
 */
public class ViewScreenshot {

    /**
     * 把视图画到一张图上。ScrollView 截取其中全部内容（包括滚出屏幕的部分），背景取 ScrollView 的背景。
     */
    public static Bitmap captureView(View view) {
        View content = view;
        if (view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0) {
            content = ((ScrollView) view).getChildAt(0);
        }
        // The view must already be laid out, because a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        // The child's draw does not paint its parent's background, so the background is painted
        // first, stretched to the child's size.
        if (content != view && background != null) {
            background.setBounds(0, 0, content.getWidth(), content.getHeight());
            background.draw(canvas);
        }
        content.draw(canvas);
        return bitmap;
    }
}
