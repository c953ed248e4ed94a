/*
 * Holds one picker grid cell for a ListView adapter. obtain either inflates a new square cell and
 * tags this holder on it, or takes the holder from a recycled view and moves it to the new
 * position. getView caches child lookups by id, and the setters and loadImage return the holder so
 * calls can be chained.
 */
package com.rt.market.fresh.center.picker;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import lib.core.util.CollectionUtils;

public class ViewHolder {
    private final SparseArray<View> views;
    private View itemView;
    private int position;

    private ViewHolder(Context context, ViewGroup viewGroup,
                       int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        // Each cell is square: one third of the parent's width after 6 is taken off, so a parent
        // 306 px wide gives 100 by 100 cells. If the parent is not yet laid out, its width is 0
        // and the size comes out as -2, the value Android reads as WRAP_CONTENT.
        itemView.setLayoutParams(new AbsListView.LayoutParams((viewGroup.getWidth() - 6) / 3, (viewGroup.getWidth() - 6) / 3));
        // The tag is how obtain finds this holder again when the view comes back as convertView.
        itemView.setTag(this);
    }

    public static ViewHolder obtain(Context context,
                                    View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Only the position changes on reuse; the layout and cached views stay. convertView
            // must therefore come from the same layout.
            holder.position = position;
        }
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        SimpleDraweeView simpleDraweeView = getView(viewId);
        simpleDraweeView.setImageResource(resId);
        return this;
    }

    /***
     * @param uri：必传。
     * @param width：若要展示原图，传0即可（忽略height）。
     */
    public ViewHolder loadImage(DraweeView draweeView, Uri uri, int width, int height) {
        if (CollectionUtils.isEmpty(draweeView) || CollectionUtils.isEmpty(uri)) {
            return this;
        }
        ImageRequest request = ImageRequest.fromUri(uri);
        // A non-zero width resizes the decode to width by height with auto-rotation on.
        // SelectImageAdapter passes 200 and 200, so it gets a 200 by 200 decode.
        if (width != 0) {
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(resizeOptions).setAutoRotateEnabled(true)
                    .build();
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
