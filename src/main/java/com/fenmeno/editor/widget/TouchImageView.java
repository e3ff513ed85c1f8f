/*
 * A mirror tile: an ImageView that shows its picture fitted in the tile, zoomed by pinching and
 * panned by dragging, always kept over the tile. Its position is the point of the picture at the
 * tile's centre, as fractions 0..1 of the picture's width and height, so that a mirrored partner
 * can take 1f - x or 1f - y. Only changes made by touch call OnTouchImageViewListener.onMove;
 * changes made from code don't, or the partner tiles would drive each other in a loop.
 */
package com.fenmeno.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float lastFocusX, lastFocusY;
    private OnTouchImageViewListener touchImageViewListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public interface OnTouchImageViewListener {
        void onMove();
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float scale) {
        zoom = withinZoomRange(scale);
        applyMatrix();
    }

    private static float withinZoomRange(float scale) {
        return Math.max(1f, Math.min(MAX_ZOOM, scale));
    }

    public PointF getScrollPosition() {
        return new PointF(centerX, centerY);
    }

    /**
     * Puts the picture's point (x, y), in fractions of its size, at the tile's centre, as far as
     * the picture still covers the tile.
     */
    public void setScrollPosition(float x, float y) {
        centerX = x;
        centerY = y;
        applyMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        applyMatrix();
    }

    /**
     * The tile takes the size that its layout gives it, whatever the picture's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    /**
     * Screen pixels a picture pixel takes at the current zoom, or 0 before there is a picture
     * and a size.
     */
    private float shownScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return 0f;
        }
        return zoom * Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
    }

    private void applyMatrix() {
        float scale = shownScale();
        if (scale == 0f) {
            return;
        }
        float shownWidth = getDrawable().getIntrinsicWidth() * scale;
        float shownHeight = getDrawable().getIntrinsicHeight() * scale;
        centerX = keepCovered(centerX, getWidth(), shownWidth);
        centerY = keepCovered(centerY, getHeight(), shownHeight);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(getWidth() / 2f - centerX * shownWidth, getHeight() / 2f - centerY * shownHeight);
        setImageMatrix(imageMatrix);
    }

    /**
     * A picture larger than the tile on an axis keeps the tile covered; a smaller one stays
     * centred on it.
     */
    private static float keepCovered(float center, float viewSize, float shownSize) {
        if (shownSize <= viewSize) {
            return 0.5f;
        }
        float half = viewSize / 2f / shownSize;
        return Math.max(half, Math.min(1f - half, center));
    }

    /**
     * Pans by the move of the fingers' mean point; a pinch also zooms about it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0f, sumY = 0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float focusX = sumX / count, focusY = sumY / count;
        if (action == MotionEvent.ACTION_MOVE) {
            moveCentreBy(lastFocusX - focusX, lastFocusY - focusY);
            movedByTouch();
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    /**
     * Moves the picture's point at the tile's centre by (dx, dy) pixels of the tile.
     */
    private void moveCentreBy(float dx, float dy) {
        float scale = shownScale();
        if (scale != 0f) {
            centerX += dx / (getDrawable().getIntrinsicWidth() * scale);
            centerY += dy / (getDrawable().getIntrinsicHeight() * scale);
        }
    }

    private void movedByTouch() {
        applyMatrix();
        if (touchImageViewListener != null) {
            touchImageViewListener.onMove();
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float offsetX = detector.getFocusX() - getWidth() / 2f;
            float offsetY = detector.getFocusY() - getHeight() / 2f;
            // the picture's point under the fingers stays under them
            moveCentreBy(offsetX, offsetY);
            zoom = withinZoomRange(zoom * detector.getScaleFactor());
            moveCentreBy(-offsetX, -offsetY);
            movedByTouch();
            return true;
        }
    }
}
