/*
 * Fits its drawable into the view and scales it around the centre by the zoom factor. Any change
 * of size, drawable or zoom rebuilds the matrix in fit(). The scale detector sees every touch and
 * multiplies the zoom by the gesture's factor.
 */
package buba.electric.mobileelectrician.pro.pdf;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture fitted into the view and zoomed around its centre; two fingers zoom it, never below the
 * minimum zoom (1 is the fitted size).
 */
public class TouchImageView extends ImageView {
    private float minZoom = 1f;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setZoom(float zoom) {
        // Clamps to minZoom. e.g. with minZoom 1, zoom 1.2 and a pinch factor of 0.5, the request
        // is 0.6 and the zoom becomes 1.
        this.zoom = Math.max(minZoom, zoom);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Claims ACTION_DOWN and every event during a scale, so the following move events keep
        // reaching this view.
        return super.onTouchEvent(event) || scaleDetector.isInProgress()
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    /** Scales the picture to fit the view, times the zoom, centred. */
    private void fit() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) return;
        // e.g. a 1000×1500 picture in a 500×600 view: min(0.5, 0.4) = 0.4, and zoom 2 makes 0.8.
        // The 800×1200 result is then shifted by (−150, −300) to centre it.
        float scale = zoom * Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - scale * drawable.getIntrinsicWidth()) / 2, (getHeight() - scale * drawable.getIntrinsicHeight()) / 2);
        setImageMatrix(matrix);
    }
}
