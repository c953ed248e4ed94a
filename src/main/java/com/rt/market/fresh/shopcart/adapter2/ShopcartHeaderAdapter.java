/*
 * Builds the cart's top row, which shows either a timed arrival reminder or an announcement.
 * bindViewHolder chooses what to show from arrivalRemind, announcement and the shared showTip
 * flag. While the reminder shows, it starts a countdown; the close listeners and
 * HeaderCountdownCallback then clear showTip and report the position so the row is rebound.
 * bindAnnouncement draws the announcement with its link text underlined and wires that area to
 * open its url.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.shopcart.bean.Announcement;
import com.rt.market.fresh.shopcart.bean.ArrivalRemind;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;
import lib.core.util.CollectionUtils;
import lib.core.util.TimerManager;
import lib.core.util.CountdownTimer;

/**
 * 购物车头部Item类型
 */

public class ShopcartHeaderAdapter extends ShopcartBaseAdapter {

    /**
     * Starts true so the reminder shows on the first bind. Only the close listeners and the
     * countdown change it, always to false, so a dismissed reminder stays hidden for this adapter.
     */
    boolean showTip = true;

    /**
     * Receives onHeaderClosed and onHeaderChanged from the close listeners and the countdown,
     * which call it directly.
     */
    ShopCartActionListener listener;
    /**
     * 全局公告
     */
    Announcement announcement;
    /**
     * VVIP提示
     */
    private ArrivalRemind arrivalRemind;

    /**
     * The countdown from the most recent reminder bind, kept so the close listeners can cancel it.
     * It stays null if TimerManager returned none.
     */
    CountdownTimer countdown;

    public ShopcartHeaderAdapter(Context context, Announcement announcement, ArrivalRemind arrivalRemind, ShopCartActionListener listener) {
        super(context);
        this.announcement = announcement;
        this.arrivalRemind = arrivalRemind;
        this.listener = listener;
    }

    @Override
    public int getItemType() {
        // View type 0 identifies the header row.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_header, null);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder v, int position) {
        final HeaderViewHolder holder = (HeaderViewHolder) v;
        // The holder may be reused, so any link listener left by an earlier announcement bind is
        // removed before deciding what to show.
        holder.vvipLayout.setOnClickListener(null);
        if(arrivalRemind != null) {
            // While showTip is true the reminder wins over any announcement. Once it is dismissed,
            // the announcement takes its place if there is one.
            if(showTip) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.descView.setText(arrivalRemind.content);
                holder.closeView.setOnClickListener(new HeaderCloseClickListener(ShopcartHeaderAdapter.this, position));
                holder.closeLayout.setOnClickListener(new HeaderDescClickListener(ShopcartHeaderAdapter.this, position));
                // Each reminder bind creates a countdown under the same key with 3000, then starts
                // it. When it reaches zero, the reminder closes on its own.
                countdown = TimerManager.getInstance().create("shopcart_header_show", 3000);
                // create may return null. In that case no countdown runs and the reminder stays
                // until the user closes it.
                if(countdown != null) {
                    countdown.setListener(new HeaderCountdownCallback(ShopcartHeaderAdapter.this, position));
                    countdown.start();
                }
            }else {
                if(announcement != null) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    bindAnnouncement(position, holder);
                }else {
                    // With nothing to show, the row is made GONE rather than removed, so it still
                    // holds its position in the list.
                    holder.itemView.setVisibility(View.GONE);
                }
            }
        }else {
            if(announcement != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                bindAnnouncement(position, holder);
            }else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the announcement text and replaces all three tap listeners. Callers reach it only when
     * announcement is non-null.
     */
    private void bindAnnouncement(int position, HeaderViewHolder holder) {
        holder.itemView.setVisibility(View.VISIBLE);
        String des = announcement.content;
        String linkText = announcement.urlName;
        // With link text present, the link text is appended to the content and only the appended
        // part is underlined. For example, content "Sale " and urlName "Details" give "Sale
        // Details" with the span over characters 5 to 12.
        if(!CollectionUtils.isEmpty(linkText)) {
            String content = des + linkText;
            SpannableString spanString = new SpannableString(content);
            if(!CollectionUtils.isEmpty(content)) {
                if(!CollectionUtils.isEmpty(linkText)) {
                    UnderlineSpan span = new UnderlineSpan();
                    spanString.setSpan(span, des.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.descView.setText(spanString);
        }else {
            holder.descView.setText(des);
        }
        // These listeners replace the reminder's, so in announcement mode the close icon and close
        // area only report onHeaderClosed and leave showTip and the countdown alone.
        holder.vvipLayout.setOnClickListener(new HeaderLinkClickListener(ShopcartHeaderAdapter.this));
        holder.closeView.setOnClickListener(new HeaderPrimaryClickListener(ShopcartHeaderAdapter.this, position));
        holder.closeLayout.setOnClickListener(new HeaderSecondaryClickListener(ShopcartHeaderAdapter.this, position));
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout vvipLayout;
        private ImageView logoView;
        private TextView descView;
        private LinearLayout closeLayout;
        private ImageView closeView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            vvipLayout = itemView.findViewById(R.id.layout_vvip_desc);
            logoView = itemView.findViewById(R.id.iv_logo);
            descView = itemView.findViewById(R.id.tv_vvip_desc);
            closeLayout = itemView.findViewById(R.id.ll_close);
            closeView = itemView.findViewById(R.id.iv_close);
        }

    }

}
