/*
 * Passes every touch to a ScaleGestureDetector and turns each pinch step into a new clamped zoom.
 * setZoom applies that zoom through setScaleX and setScaleY. These scale the view as drawn without
 * changing its layout size.
 */
package com.dradevik.batman_superman.night.day.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that pinching zooms, between its own size and four times that.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies the current zoom by the gesture's factor, then clamps it:
                // zoom 3 with factor 1.5 gives 4.5, which is held at 4, and zoom 1 with factor 0.8
                // stays at 1.
                setZoom(Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM)));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returns true for every event, which keeps the rest of each gesture coming to this view
        // and its detector.
        return true;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        setScaleX(zoom);
        setScaleY(zoom);
    }
}
