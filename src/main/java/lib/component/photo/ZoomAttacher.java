package lib.component.photo;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds zoom to an ImageView: pinch or double tap zooms in (up to MAX_SCALE), a drag pans the
 * zoomed image, a double tap on a zoomed image goes back to the view's own scale type. A single
 * tap goes to the tap listener.
 */
public class ZoomAttacher implements View.OnTouchListener {

    static final float MAX_SCALE = 3.0f;
    static final float DOUBLE_TAP_SCALE = 2.0f;

    /**
     * Told of a single tap, with the tap position in the view.
     */
    public interface OnTapListener {
        void onTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Matrix matrix = new Matrix();
    private ImageView.ScaleType baseScaleType;
    private boolean zoomed;
    private float scale = 1.0f;
    private OnTapListener tapListener;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap(ZoomAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomed) {
                    reset();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoomed) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    ZoomAttacher.this.imageView.setImageMatrix(matrix);
                }
                return zoomed;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setOnTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (zoomed && v.getParent() != null) {
            // A zoomed image keeps its drags, so a pager around it does not turn the page.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Scales the shown image by factor around (focusX, focusY), keeping the total scale between 1
     * and MAX_SCALE. Coming back to 1 resets the view.
     */
    void zoomBy(float factor, float focusX, float focusY) {
        if (imageView.getDrawable() == null) {
            return;
        }
        float newScale = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
        if (newScale == 1.0f) {
            reset();
            return;
        }
        if (!zoomed) {
            // Starts from what the view shows under its own scale type.
            matrix.set(imageView.getImageMatrix());
            baseScaleType = imageView.getScaleType();
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            zoomed = true;
        }
        matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        imageView.setImageMatrix(matrix);
    }

    /**
     * Drops any zoom and shows the image under the view's own scale type again.
     */
    public void reset() {
        if (!zoomed) {
            return;
        }
        zoomed = false;
        scale = 1.0f;
        matrix.reset();
        imageView.setScaleType(baseScaleType);
    }
}
