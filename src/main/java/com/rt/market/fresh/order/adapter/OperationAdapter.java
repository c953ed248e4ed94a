/*
 * Renders the operation row under a goods item: an optional refund notice with a link, and a row
 * of coloured action buttons. The constructor copies the buttons, notice and ids from the goods
 * bean and prebuilds rounded background drawables keyed by colour pair. onBindViewHolder reuses
 * the TextViews already in the button layout, adding or hiding children so the visible count
 * matches the buttons. Every click goes to onClick, which tells the link from a button by view id,
 * forwards to OrderActionCallback and tracks link clicks.
 */
package com.rt.market.fresh.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.Goods;
import com.rt.market.fresh.order.bean.OperationButton;
import com.rt.market.fresh.order.bean.RefundNotice;
import com.rt.market.fresh.order.callback.OrderActionCallback;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

public class OperationAdapter extends OrderBaseAdapter implements View.OnClickListener {

    /**
     * Goods and order ids taken from the goods bean and passed to every callback.
     */
    private String goodId;
    private String oId;
    private OrderActionCallback viewCallback;

    private RefundNotice refundNotice;
    private ArrayList<OperationButton> buttons;
    /**
     * Keyed by bgColor + edgeColor, the same concatenation used for the lookup in
     * onBindViewHolder.
     */
    private Map<String, GradientDrawable> drawableCache = new HashMap<>();

    private String pageContent;


    /**
     * operation is dereferenced at once: its btns, notice, goodId and oId are all read here.
     */
    public OperationAdapter(Context context, Goods operation, String orderId, OrderActionCallback viewCallback) {
        super(context);
        this.buttons = operation.btns;
        this.refundNotice = operation.notice;
        this.goodId = operation.goodId;
        // The constructor's orderId only feeds pageContent, which is sent with click tracking.
        this.oId = operation.oId;
        this.pageContent = orderId;
        // Must follow the buttons assignment, because createDrawables tests the buttons field
        // rather than its argument.
        this.drawableCache = createDrawables(buttons);
        this.viewCallback = viewCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail_mer_ope, parent, false);
        return new OperationViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OperationViewHolder h = (OperationViewHolder) holder;

        // With no notice both the text and the link are hidden; otherwise the link's clicks go to
        // this adapter's onClick.
        if (CollectionUtils.isEmpty(refundNotice)) {
            h.returnInfoView.setVisibility(View.GONE);
            h.returnLinkView.setVisibility(View.GONE);
        } else {
            h.returnInfoView.setVisibility(View.VISIBLE);
            h.returnLinkView.setVisibility(View.VISIBLE);

            h.returnLinkView.setOnClickListener(this);

            // Only the notice's value is shown; its type is read on click to pick the action.
            h.returnInfoView.setText(refundNotice.value);
        }

        if (!CollectionUtils.isEmpty(buttons)) {

            // Children are reused across binds. With 1 child and 3 buttons this branch adds 2
            // TextViews (68 by 30dp, 10dp left margin) and fills all 3. With 4 children and 2
            // buttons the else branch fills 2 and hides 2.
            if (h.operationLayout.getChildCount() <= buttons.size()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getInstance().dpToPx(context, 68.0F), DensityUtils.getInstance().dpToPx(context, 30.0F));
                params.setMargins(DensityUtils.getInstance().dpToPx(context, 10.0F), 0, 0, 0);

                // count is how many children are missing; each new TextView is centred, has 12dip
                // text and shares the same layout params.
                int count = buttons.size() - h.operationLayout.getChildCount();
                while (count-- > 0) {
                    TextView view = new TextView(context);
                    view.setGravity(Gravity.CENTER);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    h.operationLayout.addView(view, params);
                }

                // After the adds, total equals buttons.size(), so every index below has a matching
                // button.
                int total = h.operationLayout.getChildCount();
                // Each child has its own try, so an unparseable textColor skips only that button.
                for (int i = 0; i < total; i++) {
                    try {
                        OperationButton item = buttons.get(i);
                        TextView button = (TextView) h.operationLayout.getChildAt(i);
                        // Visibility is reset because an earlier bind with fewer buttons may have
                        // hidden this child.
                        button.setVisibility(View.VISIBLE);
                        button.setTextColor(Color.parseColor(item.textColor));
                        button.setText(item.value);
                        // The tag carries the button bean so onClick can read its type.
                        button.setTag(item);
                        button.setOnClickListener(this);
                        // A colour pair dropped by createDrawables gives null here, which clears
                        // the background.
                        button.setBackgroundDrawable(drawableCache.get(item.bgColor + item.edgeColor));
                    } catch (Exception e) {
                        // Only logged; the setters that ran before the failure on this child stay
                        // applied.
                        e.printStackTrace();
                    }
                }

            } else {

                // More children than buttons: the first buttons.size() children are filled and the
                // rest are hidden, never removed.
                int total = h.operationLayout.getChildCount();
                int valid = buttons.size();
                for (int i = 0; i < total; i++) {
                    TextView button = (TextView) h.operationLayout.getChildAt(i);

                    try {
                        if (i < valid) {
                            OperationButton item = buttons.get(i);
                            button.setVisibility(View.VISIBLE);
                            button.setTextColor(Color.parseColor(item.textColor));
                            button.setText(item.value);
                            button.setTag(item);
                            button.setOnClickListener(this);
                            button.setBackgroundDrawable(drawableCache.get(item.bgColor + item.edgeColor));
                        } else {
                            button.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        } else {
            // With no buttons, every existing child is hidden.
            int total = h.operationLayout.getChildCount();
            for (int i = 0; i < total; i++) {
                TextView button = (TextView) h.operationLayout.getChildAt(i);
                button.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public int getItemViewType() {
        // View type 3; OrderDetailPresenter checks this value to add the arrival row without its
        // top view.
        return 3;
    }

    /**
     * Buttons with the same bgColor and edgeColor share one drawable. An invalid colour leaves
     * only its own pair uncached.
     */
    private Map<String, GradientDrawable> createDrawables(ArrayList<OperationButton> entities) {
        Map<String, GradientDrawable> map = new HashMap<>();

        if (!CollectionUtils.isEmpty(buttons)) {
            // Stroke 0.5dp and corner radius 2dp, converted once and shared by all the drawables.
            int stroke = DensityUtils.getInstance().dpToPx(context, 0.5f);
            int radius = DensityUtils.getInstance().dpToPx(context, 2f);

            for (OperationButton entity : entities) {
                try {

                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(radius);
                    gd.setStroke(stroke, Color.parseColor(entity.edgeColor));
                    gd.setColor(Color.parseColor(entity.bgColor));

                    // A duplicate pair overwrites the earlier entry with a drawable built from the
                    // same values.
                    map.put(entity.bgColor + entity.edgeColor, gd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return map;
    }

    @Override
    public void onClick(View v) {

        // Only the refund link carries this id; any other click came from an action button and has
        // an OperationButton tag.
        if (v.getId() == R.id.tv_odmo_return_link) {

            // Notice types 1 and 2 open the balance and type 3 opens the refund detail with type 3.
            // The tracked positions are 1, 3 and 2 respectively, not the type itself.
            switch (refundNotice.type) {
                case 1: {
                    viewCallback.onOpenBalance();
                    trackClick("100127", String.valueOf(1));
                    break;
                }

                case 2: {
                    viewCallback.onOpenBalance();
                    trackClick("100127", String.valueOf(3));
                    break;
                }

                case 3: {
                    viewCallback.onOpenRefundDetail(goodId, oId, 3);
                    trackClick("100127", String.valueOf(2));
                    break;
                }

                default:
                    break;
            }
        } else {
            // Relies on the tag set in onBindViewHolder.
            OperationButton entity = (OperationButton) v.getTag();
            // Types 5, 9, 10 and 11 all call onOpenRefundDetail with 0 and type 8 calls onRefund;
            // any other type does nothing.
            switch (entity.type) {
                case 5: {
                    viewCallback.onOpenRefundDetail(goodId, oId, 0);
                    break;
                }

                case 9: {
                    viewCallback.onOpenRefundDetail(goodId, oId, 0);
                    break;
                }

                case 10: {
                    viewCallback.onOpenRefundDetail(goodId, oId, 0);
                    break;
                }

                case 11: {
                    viewCallback.onOpenRefundDetail(goodId, oId, 0);
                    break;
                }

                case 8: {
                    viewCallback.onRefund(goodId, oId);
                    break;
                }

            }
        }
    }

    /**
     * Records a click with a fixed page id and track type, the given column and position, and the
     * order id passed to the constructor as content.
     */
    private void trackClick(String page_col, String col_position) {
        Track track = new Track();
        track.setPage_id("23")
                .setPage_col(page_col)
                .setTrack_type("2")
                .setCol_position(col_position)
                .setCol_pos_content(pageContent);
        TrackHelper.record(track);
    }

    class OperationViewHolder extends RecyclerView.ViewHolder {
        TextView returnInfoView;
        TextView returnLinkView;
        LinearLayout operationLayout;

        public OperationViewHolder(View root_view) {
            super(root_view);
            returnInfoView = (TextView) root_view.findViewById(R.id.tv_odmo_return_info);
            returnLinkView = (TextView) root_view.findViewById(R.id.tv_odmo_return_link);
            operationLayout = (LinearLayout) root_view.findViewById(R.id.ll_odmo_operation);
        }
    }
}
