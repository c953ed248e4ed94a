/*
 * Shows a grid of local image files from a list of file paths, each with a delete icon. getView
 * reuses the ImageHolder tagged on a recycled view, loads the image as a file URI, and attaches an
 * ImageDeleteClickListener for that position. That listener calls the listener set with
 * setOnDeleteListener. The caller owns the path list and calls setPaths after a change so the grid
 * redraws.
 */
package com.rt.market.fresh.center.picker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rt.market.fresh.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> paths;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so the grid rebuilds its rows and
     * their delete listeners from the new paths.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public interface OnImageDeleteListener {

        void onDelete(int position);
    }

    public String getPath(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageHolder imageHolder;
        if (convertView == null) {
            imageHolder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback_img, null);
            convertView.setTag(imageHolder);
        } else {
            imageHolder = (ImageHolder) convertView.getTag();
        }
        imageHolder.image = (ImageView) convertView.findViewById(R.id.img_feedback);
        imageHolder.deleteView = (ImageView) convertView.findViewById(R.id.item_delete);
        imageHolder.image.setImageURI(Uri.parse("file://" + getPath(position)));
        imageHolder.deleteView.setOnClickListener(new ImageDeleteClickListener(this, position));
        return convertView;
    }

    OnImageDeleteListener listener;

    public void setOnDeleteListener(OnImageDeleteListener listener) {
        this.listener = listener;
    }

    private class ImageHolder {
        ImageView image;
        ImageView deleteView;
    }
}
