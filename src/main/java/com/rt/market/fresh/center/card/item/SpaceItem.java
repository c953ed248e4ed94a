/*
 * Adds a blank gap row of a given pixel height between card rows. Each bind resizes the spacer
 * view in the split layout to that height and the full width.
 */
package com.rt.market.fresh.center.card.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;

/**
 * 卡片间隔
 */
public class SpaceItem extends BaseCardItem {


    /**
     * Already in pixels; CardSection converts 10 dp and 15 dp before passing them in.
     */
    private int height;


    public SpaceItem(Context context, int height) {
        super(context);
        this.height = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.card_item_split, null);
        return new SpaceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SpaceHolder holder = (SpaceHolder) viewHolder;

        // Fresh params are set on every bind because holders are reused across gap rows of
        // different heights, such as the top gap and the gaps after each card.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);

        holder.spaceView.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType() {
        return TYPE_SPLIT;
    }

    private class SpaceHolder extends RecyclerView.ViewHolder {
        TextView spaceView;

        public SpaceHolder(View itemView) {
            super(itemView);
            spaceView = (TextView) itemView.findViewById(R.id.tv_space);
        }
    }
}
