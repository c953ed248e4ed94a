package com.rt.market.fresh.detail.view.pull;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 第一页: holds the pullable content of the first page.
 */
public class PullPage extends FrameLayout {

    private final PullContentView contentView;

    public PullPage(Context context) {
        super(context);
        contentView = new PullContentView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The scrolling view the page content goes into.
     */
    public PullContentView getContentView() {
        return contentView;
    }
}
