/*
 * Pull-to-refresh image that loops four bitmap frames and slides them horizontally by a 0..1
 * progress value. Attaching decodes the frames and starts an endlessly repeating frame animation.
 * Each animation step picks a frame index and invalidates, and onDraw places that frame according
 * to the current progress. Detaching cancels the animation and recycles the bitmaps, so every
 * attach decodes them again.
 */
package com.rt.market.fresh.common.view.ptr;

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

public class HandsomeView extends View {

	/**
	 * Allocated only between attach and detach; onDraw and FrameAnimation read it without a null
	 * check.
	 */
	private Bitmap[] frames;
	private int frameIndex;
	private FrameAnimation animation;
	/**
	 * Width divided by height of the first frame, used to size every frame to the canvas height.
	 */
	private float aspectRatio;
	private Rect bounds;
	private Paint paint;

	private float progress;
	
	public HandsomeView(Context context) {
		super(context);
	}

	public HandsomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void startLoading() {
		Resources resources = getResources();
		// Decoded again on every attach, because detach recycles and discards them.
		frames = new Bitmap[] {
			BitmapFactory.decodeResource(resources, R.drawable.icon_ptr_1),
			BitmapFactory.decodeResource(resources, R.drawable.icon_ptr_2),
			BitmapFactory.decodeResource(resources, R.drawable.icon_ptr_3),
			BitmapFactory.decodeResource(resources, R.drawable.icon_ptr_4)
		};
		aspectRatio = (float) frames[0].getWidth() / frames[0].getHeight();
		bounds = new Rect();
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		
		// Detach nulls this field, so each attach after a detach builds a fresh animation with a
		// 400 ms looping cycle.
		if (animation == null) {
			animation = new FrameAnimation();
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(400);
			animation.setRepeatMode(Animation.RESTART);
			animation.setRepeatCount(Animation.INFINITE);
		}
		frameIndex = 0;
		startAnimation(animation);
	}
	
	/**
	 * Clamps the value to 0..1 without invalidating, so the new position shows on the next
	 * animation-driven redraw.
	 */
	public void setProgress(float progress) {
		if (progress < 0) {
			this.progress = 0;
		} else if (progress > 1) {
			this.progress = 1;
		} else {
			this.progress = progress;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		startLoading();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animation != null) {
			animation.cancel();
			animation = null;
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
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// For a 1000x100 canvas with a 1:1 aspect ratio, width is 100. Progress 0 gives left -100,
		// fully off the left edge. Progress 0.5 gives left 450, centred. Progress 1 gives left
		// 1000, fully off the right edge.
		int height = canvas.getHeight();
		int width = (int) (height * aspectRatio);
		int left = (int) ((canvas.getWidth() + width) * progress - width);
		bounds.set(left, 0, left + width, height);
		canvas.drawBitmap(frames[frameIndex], null, bounds, paint);
	}
	
	/**
	 * Animation used only as a clock; it ignores the Transformation and just advances the frame
	 * index.
	 */
	private class FrameAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// With four frames this is round(3t): t = 0 gives frame 0, t = 0.2 gives 1, t = 0.5
			// gives 2, and t = 1 gives 3. The first and last frames therefore get half-length
			// slots in each cycle.
			frameIndex = Math.round((frames.length - 1) * interpolatedTime);
			invalidate();
		}
	}
}
