/*
 * Receives a tag image request's result and turns it into an ImageTagSpan over the tag's character
 * range in the shared SpannableString. A failed request uses the placeholder drawable instead. The
 * untyped onSucceed and onFailed callbacks cast their data to Bitmap and forward to the typed
 * handlers, which set the span and then post a runnable that sets the TextView's text again so the
 * new span is displayed.
 */
package com.rt.market.fresh.common.view.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.rt.market.fresh.R;

import lib.core.http.BitmapCallback;

final class TagImageTarget extends BitmapCallback {
    final SpannableString text;
    final Context context;
    final TagSpanHelper.TagRange range;
    final TextView view;

    TagImageTarget(final SpannableString text, final Context context, final TagSpanHelper.TagRange range, final TextView view) {
        super();
        this.text = text;
        this.context = context;
        this.range = range;
        this.view = view;
    }

    @Override
    public void onFailed(final int requestId, final int errorCode, final String errorMsg, final Object data) {
        // The opaque data object is cast to Bitmap; any other type throws ClassCastException.
        onBitmapFailed(requestId, errorCode, errorMsg, (Bitmap) data);
    }

    @Override
    public void onSucceed(final int requestId, final Object data) {
        onBitmapLoaded(requestId, (Bitmap) data);
    }

    @Override
    public void onBitmapLoaded(final int requestId, final Bitmap bitmap) {
        super.onBitmapLoaded(requestId, bitmap);
        final ImageTagSpan imageTagSpan = new ImageTagSpan(context, bitmap);
        // The range is the single space TagSpanHelper reserved for this form 2 tag; the span
        // replaces its drawing with the bitmap.
        text.setSpan(imageTagSpan, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set through view.post, so the update runs on the view's thread after the
        // span is in place.
        view.post(new TagTextUpdater(this));
    }

    @Override
    public void onBitmapFailed(final int requestId, final int errorCode, final String errorMsg, final Bitmap bitmap) {
        super.onBitmapFailed(requestId, errorCode, errorMsg, bitmap);
        final Bitmap placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_placeholder);
        final ImageTagSpan imageTagSpan = new ImageTagSpan(context, placeholder);
        text.setSpan(imageTagSpan, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.post(new TagTextRefresher(this));
    }
}
