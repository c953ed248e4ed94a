/*
 * ImageView that hands its touches to a ZoomAttacher created in the constructor. It clears the
 * attacher's zoom whenever a new drawable or a non-matrix scale type is set.
 */
package lib.component.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that zooms and pans (see {@link ZoomAttacher}). A new image or scale type drops the
 * zoom.
 */
public class ZoomImageView extends ImageView {

    private ZoomAttacher attacher;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new ZoomAttacher(this);
    }

    public void setOnPhotoTapListener(ZoomAttacher.OnTapListener listener) {
        attacher.setOnTapListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher itself switches the view to MATRIX while zooming, so only other scale types
        // reset it. Calls made during the superclass constructor find attacher still null. The
        // attacher's reset clears its zoomed flag before restoring the scale type, so the
        // re-entrant call it causes here returns at once.
        if (attacher != null && scaleType != ScaleType.MATRIX) {
            attacher.reset();
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (attacher != null) {
            attacher.reset();
        }
        super.setImageDrawable(drawable);
    }
}
