/*
 * Static helpers for the goods detail screen. setPriceText parses and formats a price, then sizes
 * the currency sign, the integer part and the fractional part with separate spans, using the dot
 * position to split them. The other helpers size plain text, test numeric strings and send a
 * request that shows a progress indicator.
 */
package com.rt.market.fresh.detail.goods;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

public class PriceFormatter {

    public static final int STYLE_PRIMARY = 0;
    public static final int STYLE_SECONDARY = 1;

    public static void sendRequest(String url, RequestCallback callback) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(url);
        // Requests sent this way show a progress indicator, and all response handling is left to
        // callback.
        builder.setShowProgress(true);
        builder.setCallback(callback);
        builder.build().execute();
    }

    public static void setPriceText(TextView priceTv, String price, int style, boolean showIntegerIfPossible) {
        if (CollectionUtils.isEmpty(price) || CollectionUtils.isEmpty(priceTv) || CollectionUtils.isEmpty((Object) priceTv.getContext())) {
            return;
        }

        double _price;
        // Parsing only checks the text: a value that is not a number is shown as is, with no
        // spans.
        try {
            _price = Double.parseDouble(price);
        } catch (NumberFormatException ignored) {
            priceTv.setText(price);
            return;
        }

        String _priceStr;
        int dot;

        Context context = priceTv.getContext();

        // Worked cases. "12.5" with showIntegerIfPossible uses pattern #.## and gives the sign
        // plus "12.5", dot 3. "12" with it skips formatting and gives the sign plus "12", dot -1.
        // "12" without it uses pattern 0.00 and gives the sign plus "12.00", dot 3.
        if (price.contains(".") || !showIntegerIfPossible) {
            _priceStr = "\u00a5" + new DecimalFormat(showIntegerIfPossible ? "#.##" : "0.00").format(_price);
            dot = _priceStr.indexOf(".");
        } else {
            _priceStr = "\u00a5" + price;
            dot = -1;
        }

        // With no dot, the whole number after the sign forms the integer span and the fractional
        // span is skipped.
        if (dot == -1) {
            dot = _priceStr.length();
        }

        Resources res = context.getResources();
        SpannableString spannableString = new SpannableString(_priceStr);

        // Spans cover [0,1) for the sign, [1,dot) for the integer part and [dot,end) for the dot
        // and decimals. STYLE_SECONDARY uses the same split with its own dimensions, and any other
        // style sets the text with no spans.
        switch (style) {
            case STYLE_PRIMARY:
                spannableString.setSpan(new AbsoluteSizeSpan(
                        res.getDimensionPixelOffset(R.dimen.fd_D32)), 0, "\u00a5".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(
                        res.getDimensionPixelOffset(R.dimen.fd_A48)), "\u00a5".length(), dot,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (dot < _priceStr.length()) {
                    spannableString.setSpan(new AbsoluteSizeSpan(
                            res.getDimensionPixelOffset(R.dimen.fd_D32)), dot, _priceStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case STYLE_SECONDARY:
                spannableString.setSpan(new AbsoluteSizeSpan(
                        res.getDimensionPixelOffset(R.dimen.fd_F24)), 0, "\u00a5".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(
                        res.getDimensionPixelOffset(R.dimen.fd_D32)), "\u00a5".length(), dot,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (dot < _priceStr.length()) {
                    spannableString.setSpan(new AbsoluteSizeSpan(
                            res.getDimensionPixelOffset(R.dimen.fd_F24)), dot, _priceStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            default:
                break;
        }

        priceTv.setText(spannableString);
    }

    public static void setSizedText(TextView textView, String text) {
        if (textView == null || CollectionUtils.isEmpty(text)) {
            return;
        }

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(textView.getContext().getResources().getDimensionPixelOffset(R.dimen.fc_B)), 0,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static boolean isNumeric(String str) {
        // Accepts digits with at most one dot that is followed by at least one digit. "12", "0.5"
        // and ".5" match; "12." and "-1" do not; an empty value gives false.
        Pattern pattern = Pattern.compile("^[0-9]*\\.?[0-9]+$");
        return (!CollectionUtils.isEmpty(str)) && pattern.matcher(str).matches();
    }

}
