/*
 * Backs an image picker grid whose first cell is a camera button and whose later cells are photos
 * from maps with a path key holding a file path. bindItem draws each cell and its selection mark
 * from selectedPaths. It attaches a SelectImageClickListener, which toggles selection up to
 * maxSelect and reports to the selection and item click listeners. selectedPaths is the list the
 * caller passed in and is changed in place, so the caller sees every selection.
 */
package com.rt.market.fresh.center.picker;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.DraweeView;
import com.rt.market.fresh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectImageAdapter extends GenericListAdapter<Map<String, String>> {
    /**
     * The constructor replaces this with its argument, and the listener callbacks receive that
     * same list.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    int maxSelect = 5;
    String addHint = "";

    public SelectImageAdapter(Context context, List<Map<String, String>> images, int layoutId, ArrayList<String> selectedPaths) {
        super(context, images, layoutId);
        this.selectedPaths = selectedPaths;
    }

    @Override
    public void bindItem(ViewHolder holder, final Map<String, String> map) {
        final ImageView imageSelectedView = holder.getView(R.id.id_item_select);

        final DraweeView imageView = holder.getView(R.id.id_item_image);
        // 第一项为拍照按钮
        if(holder.getPosition() == 0) {
            holder.setImageResource(R.id.id_item_image, R.drawable.btn_camera_icon);
            imageSelectedView.setVisibility(View.GONE);
        } else {
            holder.loadImage(imageView, Uri.parse("file://" + map.get("path")), 200, 200);
            imageSelectedView.setVisibility(View.VISIBLE);
            //选中状态
            if (selectedPaths.contains(map.get("path"))) {
                imageSelectedView.setSelected(true);
            } else {
                imageSelectedView.setSelected(false);
            }
            selectionListener.onSelectionChanged(selectedPaths);
        }

        // The limit and toast text are reset to 5 and the add-image hint on every bind, so a value
        // set elsewhere lasts only until the next bind.
        resetLimitAndHint();

        ((ImageView) (holder.getView(R.id.id_item_image))).setOnClickListener(new SelectImageClickListener(this, imageSelectedView, map, holder));
    }

    private void resetLimitAndHint() {
        maxSelect = 5;
        addHint = context.getString(R.string.feed_add_image_hint);
    }

    OnItemClickListener itemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position, Map<String, String> map);
    }

    OnSelectionChangedListener selectionListener;
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }
    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<String> paths);
    }
}
