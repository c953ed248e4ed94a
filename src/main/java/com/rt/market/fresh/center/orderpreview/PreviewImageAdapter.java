/*
 * Feeds a GridView at most three picture cells from a list of address strings, loading each one
 * into a SimpleDraweeView. Cells are recycled, with an ImageHolder kept as the view's tag.
 */
package com.rt.market.fresh.center.orderpreview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

public class PreviewImageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> pictures;

    public PreviewImageAdapter(Context context, ArrayList<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // The count is capped at three: five pictures give 3 cells and two give 2. pictures must
        // not be null.
        return pictures.size() < 3 ? pictures.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderpre_mer_img, null);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // The image view is looked up again on every call, even for a recycled cell whose holder
        // already had it.
        holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img);
        // Empty or null entries skip setImageURI, so Uri.parse never receives them.
        if (!CollectionUtils.isEmpty(pictures.get(position))) {
        	holder.image.setImageURI(Uri.parse(pictures.get(position)));
        }
        

        return convertView;
    }

    private class ImageHolder {
        SimpleDraweeView image;
    }

}
