/*
 * Draws one bitmap under a caller-supplied Matrix and, while selected, outlines the quadrilateral
 * given by the four public corner points. A zero-sized child view is resized to the bitmap's pixel
 * size whenever the bitmap changes, so a parent can read the untransformed size from getContent().
 * The matrix and the corners are independent state that callers keep consistent; nothing here
 * derives the corners from the matrix.
 */
package com.zalderio.fsb.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * WaterMarkContainer里的一个水印：按矩阵画出位图，选中时沿四个角画出边框。
 * getContent()是位图原始大小的视图，容器用它取未变换的宽高
 */
public class ContentFrame extends FrameLayout {

    /**
     * The border is drawn from these points as they stand, in this view's coordinates. Callers set
     * them and then trigger a redraw, for example through setSelect or setMatrix.
     */
    public PointF topLeft = new PointF();
    public PointF topRight = new PointF();
    public PointF bottomLeft = new PointF();
    public PointF bottomRight = new PointF();

    private Bitmap bitmap;
    private int contentId;
    private boolean select;
    private Matrix matrix = new Matrix();
    private View content;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path borderPath = new Path();

    public ContentFrame(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this neither the bitmap nor the border
        // would be drawn.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
        content = new View(context);
        // The child starts at 0 by 0 and only takes the bitmap's size in updateBitmap.
        addView(content, new LayoutParams(0, 0));
    }

    /**
     * Set the id before updateBitmap so that the id and the bitmap change together in one call.
     */
    public void setBitmap(Bitmap bitmap, int contentId) {
        this.contentId = contentId;
        updateBitmap(bitmap);
    }

    /**
     * 换位图，位置和变换不变
     */
    public void updateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Re-applies the layout params so that the child view is laid out again at the new bitmap
        // size; a null bitmap shrinks it back to 0 by 0.
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.width = getFrameWidth();
        params.height = getFrameHeight();
        content.setLayoutParams(params);
        invalidate();
    }

    public int getContentId() {
        return contentId;
    }

    /**
     * Raw bitmap pixels, not affected by the matrix.
     */
    public int getFrameWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getFrameHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public View getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    /**
     * 位图的变换(相对容器左上角)
     */
    @Override
    public Matrix getMatrix() {
        // Overrides View.getMatrix and returns the live instance used by onDraw, so changing it
        // alters the drawing after the next invalidate.
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        // Keeps the caller's Matrix object itself; later changes the caller makes to it also show
        // up at the next redraw.
        this.matrix = matrix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Drawn first, so the selection border lies on top of the bitmap.
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        if (select) {
            // The path is rebuilt on each draw from the current corners: top-left, top-right,
            // bottom-right, bottom-left, then back to the start.
            borderPath.reset();
            borderPath.moveTo(topLeft.x, topLeft.y);
            borderPath.lineTo(topRight.x, topRight.y);
            borderPath.lineTo(bottomRight.x, bottomRight.y);
            borderPath.lineTo(bottomLeft.x, bottomLeft.y);
            borderPath.close();
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
