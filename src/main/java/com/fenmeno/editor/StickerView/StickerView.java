/*
 * A sticker over the editor's frame: a view as large as the frame that draws one bitmap, centred
 * at first. While in edit it draws a frame around the bitmap, a delete handle (red) on its
 * top-left corner and a scale-and-rotate handle (blue) on its bottom-right one. A drag on the
 * bitmap moves it; a drag on the second handle scales and turns it about its centre. Touches that
 * miss the bitmap and its handles are not taken, so the views beneath still get them.
 */
package com.fenmeno.editor.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {
    /**
     * The mode is chosen on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL. It decides what
     * each ACTION_MOVE does.
     */
    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_SCALE_ROTATE = 2;
    /**
     * Maps bitmap pixels to view pixels. Drawing, the handle positions and both hit tests read it,
     * so every move, scale and turn is held here alone.
     */
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp. A touch within this distance of a corner hits that handle, the same circle that
     * onDraw paints.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Set once the bitmap has been centred, so later size changes don't re-centre it and undo the
     * user's moves. setBitmap clears it.
     */
    private boolean placed;
    private int mode = MODE_NONE;
    /**
     * Values from the previous event taken. Each ACTION_MOVE applies only the change since then.
     */
    private float lastX, lastY, lastDistance, lastAngle;
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 14 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.parseColor("#03c0fe"));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // While the view has no width yet this does nothing, and onSizeChanged centres the bitmap
        // later.
        placeInCentre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    private void placeInCentre() {
        if (!placed && bitmap != null && getWidth() > 0) {
            // For example, a 1080x1920 view and a 200x100 bitmap give a translation of (440, 910).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /**
     * The bitmap's corners on the view, clockwise from its top-left one, as x, y pairs.
     */
    private float[] corners() {
        // Needs a bitmap; both callers return early when it is null.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // (i + 2) % 8 wraps the last edge back to the start: for i = 6 it joins corner 3 to
            // the top-left corner.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // c[0..1] and c[4..5] are corners of the bitmap itself, so the handles follow it when
            // it is turned.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        // Mapping the touch back into bitmap pixels makes the hit test exact at any rotation,
        // where a box around the corners would also take touches beside a turned bitmap.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        // The midpoint of two opposite corners is the centre under any scale and rotation.
        float centreX = (c[0] + c[4]) / 2f, centreY = (c[1] + c[5]) / 2f;
        float distance = (float) Math.hypot(x - centreX, y - centreY);
        float angle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is checked first and returns before onTop and before the last
                // values are stored. The mode stays as the previous ACTION_UP or ACTION_CANCEL
                // left it.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    operationListener.onDeleteClick();
                    return true;
                }
                // The handles only act in edit. Out of edit, a touch on the bitmap starts a drag
                // and calls onEdit.
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = MODE_SCALE_ROTATE;
                } else if (onBitmap(x, y)) {
                    mode = MODE_DRAG;
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN means this view gets no more events of the
                    // gesture, so they go to the views beneath.
                    return false;
                }
                operationListener.onTop(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Moves the bitmap by the finger's move since the last event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE_ROTATE) {
                    // Scale is the ratio of the distances from the centre, about that centre: a
                    // finger going from 100 to 150 px away scales by 1.5. Crossing ±180° makes the
                    // angle jump, e.g. 179 to -179 gives -358°, which is the same turn as +2°.
                    matrix.postScale(distance / lastDistance, distance / lastDistance, centreX, centreY);
                    matrix.postRotate(angle - lastAngle, centreX, centreY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // These are stored for every event taken, so ACTION_DOWN seeds the values that the first
        // ACTION_MOVE compares with.
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        return true;
    }
}
