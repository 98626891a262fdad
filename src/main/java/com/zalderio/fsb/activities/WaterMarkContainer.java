/*
 * Holds overlay images that the user can drag, pinch-scale and rotate. Each added bitmap becomes a
 * ContentFrame child view, paired in a WaterMarkItem with a RectF that serves as its touch target.
 * On ACTION_DOWN, dispatchTouchEvent picks the topmost item whose bounds contain the touch and
 * caches its matrix. Each later move rebuilds the matrix from that cached start, as a translation
 * for one finger or a scale and rotation about the frame centre for two fingers. updateFrame then
 * maps the frame's corners through the matrix and refreshes its bounds. Every event is consumed
 * without calling super, so child views get no touch events.
 */
package com.zalderio.fsb.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可拖拽组件容器
 */

public class WaterMarkContainer extends FrameLayout {

    /**
     * Set only when ACTION_DOWN hits a frame, and cleared by reset; addFrame leaves them
     * unchanged.
     */
    private ContentFrame activeFrame;
    private WaterMarkItem activeItem;

    /**
     * Starts at -2, which getContentFrame and setContentFrameAlpha also treat as no selection
     * because they test for values below 0.
     */
    private int selectedIndex = -2;
    public static final int NO_SELECTION = -1;
    private float lastRotation;
    private PointF pivot;
    private float startDistance = 0;
    private PointF touchDown = new PointF();
    /**
     * mode holds one of these three values: idle 0, drag 1 or zoom 3.
     */
    private int idleMode = 0;
    private int dragMode = 1;
    private int mode;
    /**
     * Cached in onMeasure; addFrame places new frames from these values, so they are 0 until the
     * first measure pass.
     */
    private int width;
    private int height;
    private int zoomMode = 3;


    private Matrix currentMatrix = new Matrix(); // the modifiable matrix
    /**
     * Snapshot taken on ACTION_DOWN and ACTION_POINTER_DOWN. Each move rebuilds the matrix from
     * it, so the changes do not pile up from one move event to the next.
     */
    private Matrix startMatrix = new Matrix(); // cached matrix

    /**
     * Kept in the order the items were added and searched from the end, so a later item wins a hit
     * test where bounds overlap.
     */
    private List<WaterMarkItem> items = new ArrayList<>();

    public WaterMarkContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WaterMarkContainer(@NonNull Context context) {
        this(context, null);
    }

    public WaterMarkContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void addFrameFromResource(int frameId, int nId) {
        addFrame(BitmapFactory.decodeResource(getResources(), frameId), nId);
    }

    /**
     * Only the topmost selected frame found is deselected; the loop stops at the first match.
     */
    public void addFrame(Bitmap content, int nId) {
        // first deselect the topmost selected frame
        for (int i = items.size() - 1; i >= 0; i--) {
            ContentFrame frame = items.get(i).getFrame();
            if (frame.isSelect()) {
                frame.setSelect(false);
                break;
            }
        }
        // then insert the new selected frame at the top z-axis
        ContentFrame frame = new ContentFrame(getContext());
        frame.setBitmap(content, nId);
        frame.setSelect(true);
        addView(frame);

        // Each new frame starts partly see-through; setContentFrameAlpha changes this later.
        frame.setAlpha(0.7f);

        // configure the default position.
        int cwidth = frame.getFrameWidth();
        int cheight = frame.getFrameHeight();

        // Centred horizontally, with the bottom edge 100px above the container's bottom: for a
        // 1080x1920 container and a 400x200 frame, the left is 340 and the top is 1620.
        int initialLeft = (width - cwidth) / 2;
        int initialTop = height - cheight - 100;

        // set the frame point
        frame.topLeft.set(initialLeft, initialTop);
        frame.topRight.set(initialLeft + cwidth, initialTop);
        frame.bottomLeft.set(initialLeft, initialTop + cheight);
        frame.bottomRight.set(initialLeft + cwidth, initialTop + cheight);
        // update matrix
        Matrix matrix = new Matrix();
        matrix.postTranslate(initialLeft, initialTop);
        frame.setMatrix(matrix);

        // set bounds
        RectF itemBounds = new RectF(initialLeft, initialTop, cwidth + initialLeft, cheight + initialTop);
        WaterMarkItem item = new WaterMarkItem();
        item.setFrame(frame);
        item.setBounds(itemBounds);
        items.add(item);

        // The new item becomes the selection, but activeFrame is not set, so setBitmap still
        // replaces everything until the user touches a frame.
        selectedIndex = items.size() - 1;
    }

    public void replaceWithResource(@DrawableRes int contentId, int nId) {
        reset();
        addFrameFromResource(contentId, nId);
    }

    public void replaceWithBitmap(Bitmap bmp, int nId) {
        reset();
        addFrame(bmp, nId);
    }

    /**
     * Once a frame has been touched, its bitmap is swapped in place and it keeps its position and
     * transform; otherwise all frames are replaced by a new one.
     */
    public void setBitmap(Bitmap bmp, int nId){
        if (activeFrame != null) {
            activeFrame.updateBitmap(bmp);
        } else {
            reset();
            addFrame(bmp, nId);
        }
    }

    /**
     * Drops every item and child view, and clears both the selection and the gesture state.
     */
    public void reset() {
        selectedIndex = NO_SELECTION;
        mode = idleMode;
        items.clear();
        activeFrame = null;
        activeItem = null;
        removeAllViews();
    }

    public ContentFrame getContentFrame() {
        return selectedIndex < 0 ? null : items.get(selectedIndex).getFrame();
    }

    public void setContentFrameAlpha(float alpha) {
        if (selectedIndex >= 0) {
            getContentFrame().setAlpha(alpha);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        // Masking removes the pointer-index bits, so secondary pointer events compare equal to the
        // plain ACTION_POINTER_* constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        // Any finger lift, or a second finger coming down, ends the current drag. After a second
        // finger lifts, one-finger moves do nothing, because drag mode is set again only on a new
        // ACTION_DOWN.
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_UP) {
            mode = idleMode;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            startDistance = 0;
            touchDown.set(eventX, eventY);
            // findFrameAt also brings the hit frame to the front and marks it selected. A miss
            // returns NO_SELECTION but does not deselect the frame that was selected before.
            selectedIndex = findFrameAt(eventX, eventY);
            if (selectedIndex != NO_SELECTION) {
                activeItem = items.get(selectedIndex);
                activeFrame = activeItem.getFrame();
                // Moves below write into the matrix object that the frame returns, and the copy in
                // startMatrix keeps the state from before the gesture.
                currentMatrix = activeFrame.getMatrix();
                startMatrix.set(currentMatrix); // cache initial matrix
                mode = dragMode;
            }
        }

        if (selectedIndex != NO_SELECTION) {
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // rotate or scale
                    startMatrix.set(currentMatrix);
                    startDistance = 0;
                    // The midpoint of the diagonal is the frame centre in container coordinates,
                    // and this holds even after rotation.
                    pivot = midpoint(activeFrame.topLeft, activeFrame.bottomRight);
                    lastRotation = pointerAngle(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 2) { // pinch action
                        mode = zoomMode;
                        float distance = pointerDistance(event);
                        float deltaRotation = pointerAngle(event) - lastRotation;
                        // scale
                        if (startDistance == 0) {
                            startDistance = distance;
                        } else {
                            // ignore small changes of the pointer distance
                            if (Math.abs(distance - startDistance) >= 15) {
                                float scale = distance / startDistance;
                                currentMatrix.set(startMatrix); // restore previously cached matrix
                                currentMatrix.postScale(scale, scale, pivot.x, pivot.y);
                                currentMatrix.postRotate(deltaRotation, pivot.x, pivot.y);
                            }
                        }
                    } else if (event.getPointerCount() == 1 && mode == dragMode) { // move
                        // Translates by the total offset from the down point, not by the offset
                        // since the last event, which is why the start matrix is restored first.
                        currentMatrix.set(startMatrix);
                        currentMatrix.postTranslate(eventX - touchDown.x, eventY - touchDown.y);
                    }
                    // Nothing is applied while idle, for example after a finger lift or after a
                    // down that hit nothing.
                    if (mode != idleMode) {
                        activeFrame = items.get(selectedIndex).getFrame();
                        updateFrame(currentMatrix, activeFrame);
                    }
                    break;
            }
        }
        return true;
    }

    public RectF getSelectBitmap() {
        // Requires a selection; it returns the padded touch bounds, not the frame's drawn
        // rectangle.
        return items.get(selectedIndex).getBounds();
    }

    public PointF centerOf(RectF rect) {
        // Returns half the width and height, which is the centre relative to the rect's own
        // top-left corner, not its position in the container.
        return new PointF((rect.right - rect.left) / 2, (rect.bottom - rect.top) / 2);
    }

    private boolean isInsideBounds(float x, float y) {
        // True only when the point is more than 50px from the left and right edges and more than
        // 100px from the top and bottom edges.
        return !(x >= getMeasuredWidth() - 50 || x <= 50 || y <= 100 || y >= (getMeasuredHeight() - 100));
    }


    private float pointerDistance(MotionEvent event) {
        // Distance between the first two pointers; the event must have at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void updateFrame(Matrix matrix, ContentFrame frame) {
        float[] f = new float[9];
        // The values are in row-major order, so a point (x, y) maps to (f[0]x + f[1]y + f[2],
        // f[3]x + f[4]y + f[5]).
        matrix.getValues(f); // fetch the updated matrix values

        Rect frameRect = new Rect();
        // These locals hide the container's width and height fields.
        int width = 0;
        int height = 0;
        // Untransformed content size. API 18 and later use the frame's own content size;
        // older versions use the frame's hit rect.
        if (Build.VERSION.SDK_INT >= 18) {
            width = frame.getFrameWidth();
            height = frame.getFrameHeight();
        } else {
            frame.getHitRect(frameRect);
            width = frameRect.width();
            height = frameRect.height();
        }

        // map the four corners through the matrix
        float x0 = f[0] * 0 + f[1] * 0 + f[2];
        float y0 = f[3] * 0 + f[4] * 0 + f[5];
        frame.topLeft.set(x0, y0);

        float x1 = f[0] * width + f[1] * 0 + f[2];
        float y1 = f[3] * width + f[4] * 0 + f[5];
        frame.topRight.set(x1, y1);

        float x2 = f[0] * 0 + f[1] * height + f[2];
        float y2 = f[3] * 0 + f[4] * height + f[5];
        frame.bottomLeft.set(x2, y2);

        float x3 = f[0] * width + f[1] * height + f[2];
        float y3 = f[3] * width + f[4] * height + f[5];
        frame.bottomRight.set(x3, y3);


        // The hit bounds are the axis-aligned box around the four mapped corners, grown by 30px on
        // each side. For a 400x200 frame moved to (340, 1620) with no rotation, the box is
        // 310..770 by 1590..1850.
        float indicatorOffset = 30;
        float itemMinX = Math.min(x3, Math.min(x2, Math.min(x0, x1))) - indicatorOffset;
        float itemMaxX = Math.max(x3, Math.max(x2, Math.max(x0, x1))) + indicatorOffset;
        float itemMinY = Math.min(y3, Math.min(y2, Math.min(y0, y1))) - indicatorOffset;
        float itemMaxY = Math.max(y3, Math.max(y2, Math.max(y0, y1))) + indicatorOffset;


        // Writes to the bounds of activeItem, which is the item picked on ACTION_DOWN for the same
        // frame that is passed in here.
        activeItem.getBounds().set(itemMinX, itemMinY, itemMaxX, itemMaxY);

        frame.setMatrix(matrix);
    }

    private int findFrameAt(float x, float y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            WaterMarkItem item = items.get(i);
            if (item.getBounds().contains(x, y)) {
                ContentFrame frame = item.getFrame();
                // The view is raised but the items list is not reordered, so after this the
                // z-order of the views and the search order of the list can differ.
                frame.bringToFront();
                frame.setSelect(true);
                return i;
            }
        }
        return NO_SELECTION;
    }

    public void deselectAll() {
        // Bringing each frame to front from first to last leaves the last item on top.
        // selectedIndex is left unchanged.
        for (int i = 0; i < items.size(); i++) {
            WaterMarkItem item = items.get(i);
            ContentFrame frame = item.getFrame();
            frame.bringToFront();
            frame.setSelect(false);
            frame.invalidate();
        }
        invalidate();
    }

    private float pointerAngle(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0; the
        // difference between two calls gives the rotation of the gesture.
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    private PointF midpoint(PointF p1, PointF p2) {
        PointF center = new PointF();
        center.set((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
        return center;
    }

    private float angleBetween(PointF p1, PointF p2) {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        // Same angle calculation as pointerAngle, but for two given points instead of the pointers
        // of an event.
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

}
