/*
 * ImageView subclass whose three constructors pass straight through to ImageView and then call an
 * init hook that does nothing, so it behaves as a plain ImageView.
 */
package com.rt.market.fresh.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StubImageView extends ImageView {
	public StubImageView(Context context) {
		super(context);
		init(context, null);
	}

	public StubImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public StubImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
	}

}
