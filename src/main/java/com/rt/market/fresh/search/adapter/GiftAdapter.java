/*
 * Shows the gifts of one ActivityInfo as rows with an image, an optional title and the gift name.
 * The gift list is read once from activityInfo.giftList in the constructor and is held by
 * reference, not copied. Each bound row carries its GiftInfo as the item view's tag.
 * GiftClickListener reads that tag on click and passes it to the OnGiftClickListener set on this
 * adapter.
 */
package com.rt.market.fresh.search.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.search.bean.ActivityInfo;
import com.rt.market.fresh.search.bean.GiftInfo;

import java.util.List;

import lib.core.util.CollectionUtils;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<GiftInfo> gifts;
    ActivityInfo activityInfo;
    LayoutInflater inflater;

    public GiftAdapter(Context context, ActivityInfo activityInfo) {
        this.context = context;
        this.activityInfo = activityInfo;
        // The constructor reads activityInfo at once, so it needs a non-null activityInfo; a null
        // giftList only gives zero rows.
        gifts = activityInfo.giftList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_marketing_gift, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder giftHolder = (GiftViewHolder) holder;
        // The image is set when a URL is present and cleared otherwise.
        if (!CollectionUtils.isEmpty(gifts.get(position).imageUrl)) {
            giftHolder.imageView.setImageURI(Uri.parse(gifts.get(position).imageUrl));
        } else {
            giftHolder.imageView.setImageURI((Uri) null);
        }
        // An empty title hides the name view, so a recycled row does not show the previous gift's
        // title.
        if (CollectionUtils.isEmpty(gifts.get(position).title)) {
            giftHolder.nameText.setVisibility(View.GONE);
        } else {
            giftHolder.nameText.setVisibility(View.VISIBLE);
            giftHolder.nameText.setText(gifts.get(position).title);
        }
        // The tag is what the click handler reports, so it must be set on every bind to follow
        // recycling.
        giftHolder.itemView.setTag(gifts.get(position));
        giftHolder.giftNameText.setText(gifts.get(position).sm_name);
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Read when the click happens, not when the holder is built, so setting it after rows exist
     * still works.
     */
    OnGiftClickListener clickListener;

    public void setOnGiftClickListener(OnGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final SimpleDraweeView imageView;
        private final TextView giftNameText;

        public GiftViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
            giftNameText = (TextView) view.findViewById(R.id.tv_gift_name);
            // One click handler is made per holder; it reports whatever gift is tagged on the view
            // at click time.
            view.setOnClickListener(new GiftClickListener(this, GiftAdapter.this, view));
        }
    }

    public interface OnGiftClickListener {
        void onGiftClick(GiftInfo gift);
    }
}
