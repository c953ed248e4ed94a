/*
 * Handles a tap on a picker cell. For a photo cell, whose selection mark is visible, it toggles
 * the mark, adds or removes the path in the adapter's selectedPaths, and reports the list. For
 * every cell it then reports the tap to the item click listener.
 */
package com.rt.market.fresh.center.picker;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import lib.core.util.ToastUtils;

class SelectImageClickListener implements View.OnClickListener {
    final SelectImageAdapter outer;
    final ImageView imageView;
    final Map<String, String> map;
    final ViewHolder holder;

    SelectImageClickListener(SelectImageAdapter outer, ImageView imageView, Map<String, String> map, ViewHolder holder) {
        this.outer = outer;
        this.imageView = imageView;
        this.map = map;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //如果是图片的话，设置图片的选中状态
        if (imageView.getVisibility() == View.VISIBLE) {
            if (!imageView.isSelected()) {
                // The size is checked before adding, so with maxSelect at 5, tapping an unselected
                // photo when five are already chosen shows the hint and changes nothing.
                if (outer.selectedPaths.size() < outer.maxSelect) {
                    imageView.setSelected(true);
                    outer.selectedPaths.add(map.get("path"));
                } else {
                    // 提示已选满
                    ToastUtils.show(outer.addHint);
                }
            } else {
                imageView.setSelected(false);
                outer.selectedPaths.remove(map.get("path"));
            }
            outer.selectionListener.onSelectionChanged(outer.selectedPaths);
        }
        outer.itemClickListener.onItemClick(holder.getPosition(), map);
    }
}
