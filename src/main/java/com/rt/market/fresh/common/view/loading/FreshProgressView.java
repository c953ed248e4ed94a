/*
 * Custom view that draws six bitmaps spaced evenly around an ellipse and sweeps them around it as
 * a rotating loading carousel. Attaching to a window decodes the frames, resets progress and
 * starts an endlessly repeating linear SpinAnimation, whose applyTransformation feeds progress
 * from 0 to 100 into setProgress, which invalidates the view. onLayout derives the orbit size from
 * the view and frame sizes. onDraw turns progress into a start angle and places each frame one
 * even angular step further, scaling and fading it by the sine of its angle. Detaching cancels the
 * animation and recycles the bitmaps, after which onDraw draws nothing.
 */
package com.rt.market.fresh.common.view.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.rt.market.fresh.R;

public class FreshProgressView extends View {

    /**
     * drawFrame scales by min + sin(angle) * (max - min). With these defaults a frame's scale runs
     * from 0.4 at sine -1, through 0.7, up to 1.0 at sine 1.
     */
    private static final float DEFAULT_MAX_SCALE = 1;
    private static final float DEFAULT_MIN_SCALE = 0.7f;

    private final static int PROGRESS_MAX = 100;

    private SpinAnimation spinAnimation;
    /**
     * progress divided by maxProgress is the fraction of a full turn that onDraw uses as the start
     * angle.
     */
    private float progress;
    private float maxProgress;
    private float minScaleRate = DEFAULT_MIN_SCALE;
    private float maxScaleRate = DEFAULT_MAX_SCALE;

    /**
     * Set in onLayout to asin(orbitRadiusY / orbitRadiusX); its sine flattens the vertical swing
     * of the orbit.
     */
    private double orbitAngle; //旋转角
    private int viewWidth;
    private int viewHeight;
    private int orbitRadiusX; //椭圆长轴
    private int orbitRadiusY; //椭圆短轴

    private Bitmap[] frames; //6帧图片
    private int frameWidth; //图片宽度
    private int frameHeight; //图片高度
    /**
     * Height of the tallest frame at the minimum scale, used for the vertical offset and the orbit
     * height.
     */
    private int scaledHeight;
    private int frameOffsetX, frameOffsetY;

    private Paint paint;

    private class SpinAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Maps the linear 0 to 1 time onto 0 to maxProgress. The int casts drop fractions, and
            // setProgress ignores a value of 0, so the previous progress stays until the next
            // frame.
            progress = maxProgress * interpolatedTime;
            setProgress((int) progress, (int) maxProgress);
        }
    }

    public void loadFrames() {
        progress = 0;
        maxProgress = PROGRESS_MAX;
        Resources res = getResources();
        // Decoded again on every attach. Each decoded frame must be non-null, because the loop
        // below calls getHeight and getWidth on every one.
        frames =
                new Bitmap[] { BitmapFactory.decodeResource(res, R.drawable.icon_loading_1),
                        BitmapFactory.decodeResource(res, R.drawable.icon_loading_2),
                        BitmapFactory.decodeResource(res, R.drawable.icon_loading_3),
                        BitmapFactory.decodeResource(res, R.drawable.icon_loading_4),
                        BitmapFactory.decodeResource(res, R.drawable.icon_loading_5),
                        BitmapFactory.decodeResource(res, R.drawable.icon_loading_6) };

        frameWidth = 0;
        frameHeight = 0;

        // Frame size is the largest width and the largest height over all frames, which need not
        // both come from one bitmap.
        for (Bitmap frame : frames) {
            if (frame.getHeight() > frameHeight) {
                frameHeight = frame.getHeight();
            }

            if (frame.getWidth() > frameWidth) {
                frameWidth = frame.getWidth();
            }
        }

        // Uses minScaleRate as it is at this call; a later setMaxScaleRate does not change
        // scaledHeight until the frames are loaded again.
        scaledHeight = (int) (frameHeight * minScaleRate);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void startSpin(long duration) {
        // The animation is built only when none exists, so the first call fixes its duration.
        // Later calls restart it with that duration until a detach clears it.
        if (spinAnimation == null) {
            spinAnimation = new SpinAnimation();
            spinAnimation.setInterpolator(new LinearInterpolator());
            spinAnimation.setDuration(duration);
            spinAnimation.setRepeatMode(Animation.RESTART);
            spinAnimation.setRepeatCount(Animation.INFINITE);
        }

        startAnimation(spinAnimation);
    }

    public FreshProgressView(Context context) {
        super(context);
    }

    public FreshProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, int maxProgress) {
        // Zero or negative values are ignored. So setProgress(0, PROGRESS_MAX) in
        // onAttachedToWindow changes nothing, and progress stays at the 0 that loadFrames set.
        if (progress <= 0 || maxProgress <= 0) {
            return;
        }

        this.progress = progress;
        this.maxProgress = maxProgress;

        invalidate();
    }

    /**
     * Changes only the two rates; scaledHeight and the orbit values keep their old values until
     * loadFrames and onLayout run again.
     */
    public void setMaxScaleRate(float min, float max) {
        this.minScaleRate = min;
        this.maxScaleRate = max;
    }

    public float getMaxScaleRate() {
        return maxScaleRate;
    }

    public float getMinScaleRate() {
        return minScaleRate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // The offsets shift the whole orbit half a frame to the right and half a min-scale frame
        // down, since drawBitmap treats coordinates as a frame's centre.
        frameOffsetX = (int) (frameWidth / 2.0f);
        frameOffsetY = (int) (scaledHeight / 2.0f);

        // The orbit is the view width less one frame, and the view height less the average of the
        // full and min-scale frame heights. Each dimension is then raised to at least one frame,
        // and the height is capped at the width so the asin argument stays within 0 to 1. Example:
        // a 200 x 100 view with 40 x 40 frames and scaledHeight 28 gives radiusX 160, radiusY
        // (int)(100 - 34) = 66, and orbitAngle = asin(66 / 160) ≈ 0.425 rad.
        orbitRadiusX = viewWidth - frameWidth;
        orbitRadiusY = (int) (viewHeight - ((frameHeight + scaledHeight) / 2.0f));

        if (orbitRadiusX < frameWidth) {
            orbitRadiusX = frameWidth;
        }

        if (orbitRadiusY < frameHeight) {
            orbitRadiusY = frameHeight;
        }

        if (orbitRadiusY > orbitRadiusX) {
            orbitRadiusY = orbitRadiusX;
        }

        orbitAngle = Math.asin(orbitRadiusY / (double) orbitRadiusX);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadFrames();
        setProgress(0, PROGRESS_MAX);
        // One full turn of the carousel takes 3000 ms.
        startSpin(3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the animation makes the next attach build a new one. Nulling the frames makes
        // onDraw return early; until then, drawBitmap's isRecycled check skips any frame that is
        // already recycled.
        if (spinAnimation != null) {
            spinAnimation.cancel();
            spinAnimation = null;
        }

        if (frames != null) {
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] != null) {
                    frames[i].recycle();
                    frames[i] = null;
                }
            }

            frames = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frames == null) {
            return;
        }

        // Start angle in radians: progress 25 of 100 gives π/2. Frames then follow at steps of 2π
        // / 6 = π/3, that is 60 degrees apart.
        double startRad = progress * (2 * Math.PI) / maxProgress;
        double perRad = 2 * Math.PI / frames.length;

        for (int i = 0; i < frames.length; i++) {
            drawFrame(canvas, i, startRad + (i * perRad));
        }
    }

    /**
     * index - 第几张图片，从0开始
     * rad - 角度
     */
    private void drawFrame(Canvas canvas, int index, double rad) {
        if (frames == null || frames.length <= index) {
            return;
        }

        // Both radii are half of orbitRadiusX, but the vertical term is multiplied by
        // sin(orbitAngle) = orbitRadiusY / orbitRadiusX, which leaves a vertical half-extent of
        // orbitRadiusY / 2. The ellipse is centred at (orbitRadiusX / 2, orbitRadiusY / 2) before
        // the offsets are added. Canvas y grows downward, so frames on the lower half (positive
        // sine) are the largest and most opaque.
        float radius = orbitRadiusX / 2.0f;
        drawFrameAt(canvas, index, orbitRadiusX / 2 + (int) (radius * Math.cos(rad)), orbitRadiusY / 2 + (int) (radius * Math.sin(rad) * Math.sin(orbitAngle)),
                minScaleRate + ((Math.sin(rad)) * (maxScaleRate - minScaleRate)));
    }

    /**
     * 绘制第index张图片
     */
    private void drawFrameAt(Canvas canvas, int index, int x, int y, double scale) {
        if (frames == null || frames.length <= index) {
            return;
        }

        // 绘制的时候需要加上对应的偏移值
        drawBitmap(canvas, frames[index], frameOffsetX + x, frameOffsetY + y, scale);
    }

    /**
     * 根据中心点在canvas上绘制图片
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, int centerX, int centerY, double scale) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // Size and opacity both follow scale. Alpha is 255 * scale, truncated: 0.7 gives 178 and
        // 0.4 gives 102. The bitmap is stretched into a rectangle centred on the given point.
        int w = (int) (bitmap.getWidth() * scale);
        int h = (int) (bitmap.getHeight() * scale);
        int l = centerX - w / 2;
        int t = centerY - h / 2;

        paint.setAlpha((int) (255 * scale));
        Rect rect = new Rect();
        rect.set(l, t, l + w, t + h);
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

}
