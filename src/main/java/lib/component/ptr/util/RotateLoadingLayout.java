/*
 * Turns the header image of a pull-to-refresh loading layout. While the user pulls, onPull rotates
 * the image through its matrix by an angle taken from the pull scale. When refreshing starts, a
 * repeating view animation spins the image. onReset stops the animation and returns the matrix to
 * identity. The pivot for the matrix rotation is the drawable's centre, which setDrawable records.
 */
package lib.component.ptr.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import lib.component.R;
import lib.component.ptr.base.PtrOptions;
import lib.component.ptr.base.PtrOrientation;

/**
 * Pull-to-refresh loading layout with a rotating drawable.
 */
public class RotateLoadingLayout extends LoadingLayout {

    static final int ROTATE_DURATION = 1200;

    private final boolean rotateWhilePulling;
    private final Matrix matrix;
    private final Animation rotateAnimation;
    private float pivotX;
    private float pivotY;

    /**
     * Constructor
     *
     * @param context context
     * @param mode current mode
     * @param scrollDirection orientation
     * @param attrs attr configuration
     */
    public RotateLoadingLayout(Context context, PtrOptions mode, PtrOrientation scrollDirection,
            TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // Defaults to true when the attribute is absent, and picks which angle formula onPull
        // uses.
        rotateWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

        // The MATRIX scale type is what makes the image matrix set here and in onPull take effect
        // on the drawable.
        headerImage.setScaleType(ImageView.ScaleType.MATRIX);
        matrix = new Matrix();
        headerImage.setImageMatrix(matrix);

        // Each 1200 ms cycle makes two full turns about the view's own centre, and it repeats
        // until onReset clears it.
        rotateAnimation = new RotateAnimation(0, 720, 
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(animationInterpolator);
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void setDrawable(Drawable imageDrawable) {
        // A null drawable leaves the pivots at their previous values, which start at 0, so the
        // rotation would turn about the top-left corner.
        if (null != imageDrawable) {
            pivotX = imageDrawable.getIntrinsicWidth() / 2f;
            pivotY = imageDrawable.getIntrinsicHeight() / 2f;
        }
    }

    /**
     * @return default drawable resource ID
     */
    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.ptr_default_ptr_rotate;
    }

    /**
     * pull-to-refresh
     *
     * @param scale scale
     */
    @Override
    protected void onPull(float scale) {
        float angle;
        if (rotateWhilePulling) {
            // The angle follows the pull linearly, so scale 0.5 gives 45 degrees and scale 1 gives
            // 90.
            angle = scale * 90f;
        } else {
            // The angle stays at 0 for the first half of the pull and then reaches 180, where it
            // is clamped: scale 0.5 gives 0, 0.75 gives 90, and 1 or more gives 180.
            angle = Math.max(0f, Math.min(180f, scale * 360f - 180f));
        }

        // setRotate replaces the matrix rather than adding to it, so each event sets the absolute
        // angle. The matrix is passed again so the view applies the change.
        matrix.setRotate(angle, pivotX, pivotY);
        headerImage.setImageMatrix(matrix);
    }

    /**
     * refresh
     */
    @Override
    protected void onRefreshing() {
        headerImage.startAnimation(rotateAnimation);
    }

    /**
     * release refresh
     */
    @Override
    protected void onRelease() {
    }

    /**
     * refresh completed
     */
    @Override
    protected void onRefreshComplete() {
    }

    /**
     * reset refresh
     */
    @Override
    protected void onReset() {
        // The animation is cleared before the matrix is reset, so the next pull starts from 0
        // degrees.
        headerImage.clearAnimation();
        resetMatrix();
    }

    /**
     * Resets the rotation matrix of the image.
     */
    private void resetMatrix() {
        if (null != matrix) {
            matrix.reset();
            headerImage.setImageMatrix(matrix);
        }
    }
}
