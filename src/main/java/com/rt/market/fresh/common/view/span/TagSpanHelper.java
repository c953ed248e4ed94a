/*
 * Builds a TextView's text from a name and a list of MTag labels, placing the tags before or after
 * the name and styling each tag's character range by its form. buildTags first lays out all the
 * tag text in a StringBuilder and records a TagRange per tag, offset by startPosition. It then
 * creates one SpannableString and attaches a RoundBackgroundSpan for form 1 or a BorderTagSpan for
 * form 3; for form 2 it starts an image request whose TagImageTarget adds a span later.
 * setBorderedText styles a single bordered label, and clearTextLineCache empties a static array in
 * android.text.TextLine by reflection.
 */
package com.rt.market.fresh.common.view.span;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import com.rt.market.fresh.common.bean.MTag;
import com.rt.market.fresh.detail.goods.PriceFormatter;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lib.core.util.CollectionUtils;

/**
 * 自定义标签处理类
 */
public class TagSpanHelper {

    private static final String SEPARATOR = " ";


    public static void setTags(Context context, TextView view, List<MTag> tags, String nameText) {
        setTags(context, view, tags, nameText, true);
    }

    public static void setTags(Context context, TextView view, List<MTag> tags, String nameText, boolean addLeftSpace) {
        // Tags go after the name and one separator, so their ranges start at the name length plus
        // 1; "Apple" gives position 6.
        int position = nameText.length() + SEPARATOR.length();
        buildTags(context, view,tags,nameText + SEPARATOR,position,addLeftSpace);
    }

    public static void setTagsAtStart(Context context, TextView textView, List<MTag> tags, String nameText) {
        setTagsAtStart(context, textView, tags, nameText, true);
    }

    public static void setTagsAtStart(Context context, TextView textView, List<MTag> tags, String nameText, boolean addLeftSpace) {
        // A start position of 0 tells buildTags to put the tags before the name.
        buildTags(context, textView, tags, nameText, 0, addLeftSpace);
    }


    public static void buildTags(final Context context, final TextView view, List<MTag> tags, String nameText, int startPosition, boolean addLeftSpace) {
        if (!CollectionUtils.isEmpty(tags)) {
            view.setIncludeFontPadding(false);
            if (CollectionUtils.isEmpty(nameText)) {
                nameText = nameText + SEPARATOR;
            }
            StringBuilder builder = new StringBuilder();

            int size = tags.size();
            List<TagRange> ranges = new ArrayList<>();
            int start = startPosition;
            int end = 0;
            // Characters per tag: form 1 pads the name with a space on each side, form 2 reserves
            // one space for an image, and form 3 uses the name itself plus a trailing space when
            // it is a single character. Any other form gives an empty range.
            for (MTag tag : tags) {
                if (tag.form == 1) {
                    builder.append(SEPARATOR).append(tag.name).append(SEPARATOR);
                }
                if (tag.form == 2) {
                    builder.append(SEPARATOR);
                }
                if (tag.form == 3) {
                    if (tag.name.length() == 1) {
                        builder.append(tag.name).append(SEPARATOR);
                    } else {
                        builder.append(tag.name);
                    }
                }
                // Example after a name, with startPosition 6, a form 1 tag "New" and then a form 2
                // tag. The first tag builds " New " (5 characters), giving range 6 to 11, then a
                // gap space. The second tag starts at 12, adds one space and gets range 12 to 13.
                end = startPosition + builder.length();
                ranges.add(new TagRange(tag,start,end));
                // A gap separator follows every tag, except that a lone tag gets none when
                // addLeftSpace is false.
                if (size != 1 || addLeftSpace) {
                    builder.append(SEPARATOR);
                }
                start = startPosition + builder.length();
            }

            // startPosition 0 puts the tags first; any other value appends them after the name.
            // The ranges are therefore correct only when a non-zero startPosition equals the
            // length of nameText as passed in.
            String text = startPosition == 0 ? (builder.toString() + nameText) : (nameText + builder.toString());
            SpannableString spannableString = new SpannableString(text);

            for (TagRange range : ranges) {
                MTag tag = range.tag;
                if (tag.form == 1) {
                    // Color.parseColor throws IllegalArgumentException on a malformed colour. The
                    // catch leaves this tag's range unstyled and continues with the next tag. The
                    // last argument is 2 dp converted to pixels for the current display.
                    try {
                        RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(
                                context,
                                Color.parseColor(tag.bgcolor),
                                Color.parseColor(tag.color),
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())
                        );
                        spannableString.setSpan(backgroundSpan, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (tag.form == 2) {
                    // The request finishes later. The TagImageTarget holds this same
                    // SpannableString, which is set on the view below and set again once the image
                    // span is added.
                    TagImageTarget target = new TagImageTarget(spannableString,context,range,view);
                    PriceFormatter.sendRequest(tag.rlink, target);
                }
                if (tag.form == 3) {
                    try {
                        BorderTagSpan borderTagSpan = new BorderTagSpan(
                                context,
                                Color.parseColor(tag.bordercolor),
                                Color.parseColor(tag.color),
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())
                        );
                        spannableString.setSpan(borderTagSpan, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            view.setText(spannableString);
        }
    }

    /**
     * Needs a non-null context and view and a non-empty name; otherwise the view is untouched. The
     * border covers the name only, not the trailing separator. A bad backgroundColor is parsed
     * first, so it also skips the span.
     */
    public static void setBorderedText(Context context, TextView textView, String name, String textColor, String borderColor, String backgroundColor) {
        if (context != null && textView != null && !CollectionUtils.isEmpty(name)) {
            textView.setIncludeFontPadding(false);
            String text = name + SEPARATOR;
            SpannableString spannableString = new SpannableString(text);
            try {
                textView.setBackgroundColor(Color.parseColor(backgroundColor));
                BorderTagSpan borderTagSpan = new BorderTagSpan(
                        context,
                        Color.parseColor(borderColor),
                        Color.parseColor(textColor),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())
                );
                spannableString.setSpan(borderTagSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            textView.setText(spannableString);
        }
    }


    /**
     * 标签的位置信息
     */
    public static class TagRange {
        /**
         * start is inclusive and end exclusive, as offsets into the final text, matching how
         * setSpan uses them.
         */
        public MTag tag;
        public int start;
        public int end;

        public TagRange(MTag tag, int start, int end) {
            this.tag = tag;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Reads the static field sCached of android.text.TextLine by reflection and sets every element
     * of that array to null. If the class or field cannot be found or read, the exception is
     * printed and nothing changes.
     */
    public static void clearTextLineCache() {
        Field sCached = null;
        try {
            Class<?> textLineClass = Class.forName("android.text.TextLine");
            sCached = textLineClass.getDeclaredField("sCached");
            sCached.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sCached != null) {
            Object sCachedValue = null;
            try {
                sCachedValue = sCached.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sCachedValue != null) {
                int N = Array.getLength(sCachedValue);
                for (int i = 0; i < N; i++) {
                    Array.set(sCachedValue, i, null);
                }
            }
        }
    }
}
