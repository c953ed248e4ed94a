/*
 * Draws a loading indicator made of a ring drawable that spins about the view centre and a centred
 * logo drawable whose opacity pulses. setupAnimators builds two endlessly repeating animators: a
 * 1000 ms alpha animator running from 1.0 down to 0.1 and back, and a 1500 ms rotation animator
 * from 0 to 360. Both are played together, with this view listening for updates. drawFrame looks
 * each animator up by tag, reads its current value and paints both drawables using the bounds that
 * updateGeometry caches on size and window focus changes. The logo size and both drawables come
 * from styled attributes read once in the constructor.
 */
package com.rt.market.fresh.common.view.loading;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.rt.market.fresh.R;

import java.util.concurrent.TimeUnit;

public class CircleLogoLoadingView extends BaseLoadingView {

    /**
     * Keys given to each KeyedAnimator and to getAnimations, so the animator drawFrame reads is
     * the one setupAnimators created under the same tag.
     */
    private static final String LOGO_ANIMATION_TAG = "animation_logo";
    private static final String CIRCLE_ANIMATION_TAG = "animation_circle";

    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;

    /**
     * Logo size in whole pixels from the styled attributes; the logo rectangle computed in
     * updateGeometry is this size, centred in the view.
     */
    private int logoWidth;
    private int logoHeight;
    private int logoLeft;
    private int logoTop;
    private int logoRight;
    private int logoBottom;

    /**
     * Either drawable is null when its attribute is absent, and drawFrame then skips that layer.
     */
    private final Drawable logoDrawable;
    private final Drawable circleDrawable;

    public CircleLogoLoadingView(final Context context) {

        this(context, null);
    }

    public CircleLogoLoadingView(final Context context, final AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CircleLogoLoadingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index: 0 and 1 are the logo width and height as dimensions, 2 is
        // the ring drawable and 3 is the logo drawable. Adding 0.5 before the cast rounds to the
        // nearest pixel, so 47.6 px becomes 48. The array is recycled once all four are read.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.circular_progress_view);
        logoWidth = (int) (typedArray.getDimension(0, 0) + 0.5f);
        logoHeight = (int) (typedArray.getDimension(1, 0) + 0.5f);
        circleDrawable = typedArray.getDrawable(2);
        logoDrawable = typedArray.getDrawable(3);
        typedArray.recycle();
    }

    @Override
    protected void drawFrame(final Canvas canvas) {

        // Clears the whole canvas to transparent so the previous frame's rotated ring does not
        // remain under the new one.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The first animator under the circle tag supplies the current angle in degrees, from 0 to
        // 360.
        final KeyedAnimator circleAnimation = getAnimations(CIRCLE_ANIMATION_TAG).get(0);
        if (circleDrawable != null) {
            // The ring fills the whole view and is rotated about the rounded centre; save and
            // restore limit the rotation to the ring, so the logo drawn next stays upright.
            circleDrawable.setBounds(0, 0, viewWidth, viewHeight);
            canvas.save();
            canvas.rotate((float) circleAnimation.getAnimatedValue(), centerX, centerY);
            circleDrawable.draw(canvas);
            canvas.restore();
        }

        final KeyedAnimator logoAnimation = getAnimations(LOGO_ANIMATION_TAG).get(0);
        if (logoDrawable != null) {
            logoDrawable.setBounds(logoLeft, logoTop, logoRight, logoBottom);
            // Maps the animated fraction to a 0 to 255 alpha with rounding: 0.1 gives (int)(25.5 +
            // 0.5) = 26, and 1.0 gives 255.
            logoDrawable.setAlpha((int) ((float) logoAnimation.getAnimatedValue() * 255 + 0.5f));
            logoDrawable.draw(canvas);
        }
    }

    @Override
    protected void setupAnimators(final AnimatorSet animatorSet) {

        // Logo pulse: values go from 1.0 to 0.1 through the sine ease, repeat forever and reverse
        // each cycle, so the logo fades over one second and returns over the next.
        final KeyedAnimator logoAnimation = new KeyedAnimator(LOGO_ANIMATION_TAG, AnimationTarget.Property.ALPHA);
        logoAnimation.setFloatValues(1.0f, 0.1f);
        logoAnimation.setInterpolator(new SineEaseInterpolator(this));
        logoAnimation.setRepeatCount(ValueAnimator.INFINITE);
        logoAnimation.setRepeatMode(ValueAnimator.REVERSE);
        logoAnimation.setDuration(TimeUnit.MILLISECONDS.toMillis(1000));
        logoAnimation.addUpdateListener(this);
        addAnimation(logoAnimation);

        // Ring spin: 0 to 360 degrees at a constant rate every 1.5 s. Each restart begins at 0,
        // which is the same angle as 360, so the turn looks continuous.
        final KeyedAnimator circleAnimation = new KeyedAnimator(CIRCLE_ANIMATION_TAG, AnimationTarget.Property.ROT);
        circleAnimation.setFloatValues(0.0f, 360.0f);
        circleAnimation.setInterpolator(new IdentityInterpolator(this));
        circleAnimation.setRepeatCount(ValueAnimator.INFINITE);
        circleAnimation.setDuration(TimeUnit.MILLISECONDS.toMillis(1500));
        circleAnimation.addUpdateListener(this);
        addAnimation(circleAnimation);

        // The set starts and stops both animators together, and this view also listens to the set
        // itself.
        animatorSet.addListener(this);
        animatorSet.playTogether(logoAnimation, circleAnimation);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateGeometry();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGeometry();
    }

    private void updateGeometry() {
        // Geometry is refreshed on size and window focus changes; until then all of it is 0.
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Each value rounds half up. For a 101 px wide view and a 48 px logo: centerX is 51,
        // logoLeft is (int)(26.5 + 0.5) = 27 and logoRight is (int)(74.5 + 0.5) = 75, which keeps
        // the logo 48 px wide. A logo larger than the view gives a negative left and top, and the
        // cast then truncates toward zero.
        centerX = (int) (viewWidth / 2.0f + 0.5f);
        centerY = (int) (viewHeight / 2.0f + 0.5f);
        logoLeft = (int) ((viewWidth - logoWidth) / 2.0f + 0.5f);
        logoTop = (int) ((viewHeight - logoHeight) / 2.0f + 0.5f);
        logoRight = (int) ((viewWidth + logoWidth) / 2.0f + 0.5f);
        logoBottom = (int) ((viewHeight + logoHeight) / 2.0f + 0.5f);
    }
}
