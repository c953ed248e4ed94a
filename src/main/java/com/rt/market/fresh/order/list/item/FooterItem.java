/*
 * Renders the bottom row of one order in the order list: the price line, an optional notice line
 * and a row of action buttons built from order.btns. The constructor and updateOrder build a map
 * of rounded, stroked backgrounds keyed by background color plus edge color, and each bind looks
 * up a button's background by the same key. Taps on the top area and on the buttons come back to
 * onClick. onClick forwards them to OrderOperationCallback or the dialer and records a track event
 * through trackClick. Refund orders use other price text and track values.
 */
package com.rt.market.fresh.order.list.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.activity.OrderListActivity;
import com.rt.market.fresh.order.bean.OperationButton;
import com.rt.market.fresh.order.bean.Order;
import com.rt.market.fresh.order.callback.OrderOperationCallback;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 订单列表订单尾部ItemAdapter
 */
public class FooterItem extends OrderItem implements View.OnClickListener {

    /**
     * Keyed by bgColor + edgeColor, for example "#FFFFFF" + "#999999", so buttons with the same
     * color pair share one drawable. The empty map set here is replaced in the constructor.
     */
    private Map<String, GradientDrawable> backgrounds = new HashMap<>();

    private OrderOperationCallback listener;

    private Order order;
    private int orderType;

    public FooterItem(Context context, Order order, int orderType, OrderOperationCallback listener) {
        super(context);
        this.listener = listener;
        this.order = order;
        this.orderType = orderType;
        // Built once per order so that binds only look backgrounds up; updateOrder rebuilds the
        // map when the order changes.
        backgrounds = buildBackgrounds(order.btns);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_order_list_footer, parent, false);
        FooterHolder holder = new FooterHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterHolder h = (FooterHolder) holder;
        // onClick tells the top area apart from the buttons by this view's id.
        h.topArea.setOnClickListener(this);
        if (CollectionUtils.isEmpty(order.price)) {
            h.priceText.setVisibility(View.GONE);
        } else {
            // The price goes through a format string and then Html.fromHtml, so the string
            // resource may carry markup. Refund orders use their own resource.
            String content = orderType == OrderListActivity.TYPE_REFUND ?
                    String.format(context.getString(R.string.order_list_price_refund), order.price) :
                    String.format(context.getString(R.string.order_list_price), order.price);
            h.priceText.setVisibility(View.VISIBLE);
            h.priceText.setText(Html.fromHtml(content));
        }

        // Requires timeText to sit two levels inside a RelativeLayout whose parent is a
        // LinearLayout; any other nesting makes these casts throw.
        RelativeLayout relativeLayout = (RelativeLayout) h.timeText.getParent().getParent();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)relativeLayout.getLayoutParams();
        // The block is 43dp high without a notice and 60dp with one. The height is set again on
        // each bind, so a reused row does not keep the other height.
        if (CollectionUtils.isEmpty(order.notice)) {
            h.timeText.setVisibility(View.GONE);
            layoutParams.height = DensityUtils.getInstance().dpToPx(context,43f);
        } else {
            h.timeText.setVisibility(View.VISIBLE);
            h.timeText.setText(order.notice);
            layoutParams.height = DensityUtils.getInstance().dpToPx(context,60f);
        }
        relativeLayout.setLayoutParams(layoutParams);
        // Views from an earlier bind are cleared, so the buttons shown are made for this order's
        // btns.
        h.operationLayout.removeAllViews();
        ArrayList<OperationButton> btns = order.btns;
        if (!CollectionUtils.isEmpty(btns)) {
            if (h.operationLayout.getChildCount() > btns.size()) {
                //已有布局多于按钮，多余的隐藏
                int viewSum = h.operationLayout.getChildCount();
                int btnSize = btns.size();
                for (int i = 0; i < viewSum; i++) {
                    TextView button = (TextView) h.operationLayout.getChildAt(i);
                    try {
                        if (i < btnSize) {
                            OperationButton info = btns.get(i);
                            button.setVisibility(View.VISIBLE);
                            button.setTextColor(Color.parseColor(info.textColor));
                            button.setText(info.value);
                            button.setTag(info);
                            button.setOnClickListener(this);
                            button.setBackgroundDrawable(backgrounds.get(info.bgColor + info.edgeColor));
                        } else {
                            button.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //按钮多于已有布局，补建缺少的TextView
                int paramWidth = DensityUtils.getInstance().dpToPx(context,68f);
                int paramHeight = DensityUtils.getInstance().dpToPx(context,30f);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paramWidth, paramHeight);
                int margin = DensityUtils.getInstance().dpToPx(context,10f);
                params.setMargins(margin, 0, 0, 0);
                //创建更多TextView
                int count = btns.size() - h.operationLayout.getChildCount();
                int index = 0;
                // The post-increment makes the loop run exactly count times: with count 3, the
                // checks pass while index is 0, 1 and 2.
                while (index++ < count) {
                    TextView button = new TextView(context);
                    button.setGravity(Gravity.CENTER);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    h.operationLayout.addView(button, params);
                }
                //更新TextView
                int viewSum = h.operationLayout.getChildCount();
                for (int i = 0; i < viewSum; i++) {
                    try {
                        // If the data of a button throws, that button is skipped and the buttons
                        // after it are still bound.
                        OperationButton info = btns.get(i);
                        TextView button = (TextView) h.operationLayout.getChildAt(i);
                        button.setVisibility(View.VISIBLE);
                        button.setTextColor(Color.parseColor(info.textColor));
                        button.setText(info.value);
                        button.setTag(info);
                        button.setOnClickListener(this);
                        // The key must be built the same way as in buildBackgrounds; a color pair
                        // whose drawable failed to build gives null here.
                        button.setBackgroundDrawable(backgrounds.get(info.bgColor + info.edgeColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            int viewSum = h.operationLayout.getChildCount();
            for (int i = 0; i < viewSum; i++) {
                TextView button = (TextView) h.operationLayout.getChildAt(i);
                button.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType() {
        return TYPE_FOOTER;
    }

    /**
     * Called by the list adapter when fresh order data arrives. The backgrounds are rebuilt
     * because the buttons may have changed, and the new data appears on the next bind.
     */
    public void updateOrder(Order order) {
        this.order = order;
        this.backgrounds = buildBackgrounds(order.btns);
    }

    public String getOrderId() {
        return order.orderId;
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        View topArea;
        TextView priceText;
        TextView timeText;
        LinearLayout operationLayout;

        public FooterHolder(View itemView) {
            super(itemView);
            topArea = itemView.findViewById(R.id.v_olf_top);
            priceText = (TextView) itemView.findViewById(R.id.tv_olf_order_price);
            timeText = (TextView) itemView.findViewById(R.id.tv_olf_order_time);
            operationLayout = (LinearLayout) itemView.findViewById(R.id.ll_olf_operation);
        }
    }

    // 按背景色+边框色缓存按钮背景
    private Map<String, GradientDrawable> buildBackgrounds(ArrayList<OperationButton> btns) {
        // Each button has its own try, so a color that fails to parse skips only that button,
        // which gets no background.
        Map<String, GradientDrawable> backgrounds = new HashMap<>();
        if (!CollectionUtils.isEmpty(btns)) {
            // Stroke width 0.5dp and corner radius 2dp are turned into pixels once for all
            // buttons.
            int strokeWidth = DensityUtils.getInstance().dpToPx(context,0.5f);
            int cornerRadius = DensityUtils.getInstance().dpToPx(context,2f);
            for (OperationButton button : btns) {
                try {
                    GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(cornerRadius);
                    background.setStroke(strokeWidth, Color.parseColor(button.edgeColor));
                    background.setColor(Color.parseColor(button.bgColor));
                    // A later button with the same color pair replaces the earlier drawable under
                    // that key.
                    backgrounds.put(button.bgColor + button.edgeColor, background);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return backgrounds;
    }

    @Override
    public void onClick(View v) {
        // Taps on the top area report the order id through onOpenDetail. Every other view wired
        // here is a button tagged with its OperationButton.
        if (v.getId() == R.id.v_olf_top) {
            listener.onOpenDetail(order.orderId);
        } else {
            // The tag is the OperationButton stored on this view during bind.
            OperationButton button = (OperationButton) v.getTag();

            // Type 2 cancels, 3 calls onBuyAgain, 1 calls onPay and 4 dials button.href.
            // Each records a click with its own position value. Unknown types do nothing and are
            // not tracked.
            switch (button.type) {
                case 2:
                    listener.onCancel(order);
                    trackClick(String.valueOf(1));
                    break;
                case 3:
                    listener.onBuyAgain(order.orderId);
                    trackClick(String.valueOf(4));
                    break;
                case 1:
                    listener.onPay(order);
                    trackClick(String.valueOf(2));
                    break;
                case 4:
                    // button.href is appended to tel: and opened in the dialer only if some app
                    // resolves the intent; the click is tracked either way.
                    Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + button.href));
                    if (phone.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(phone);
                    }
                    trackClick(String.valueOf(3));
                    break;
                default:
                    break;
            }
        }
    }


    private void trackClick(String clickPosition) {
        Track track = new Track();
        // Refund orders get their own page id and column and send no click position, while other
        // orders also record which action was tapped. The order id is sent as the content value.
        track.setPage_id(orderType == OrderListActivity.TYPE_REFUND ? "24" : "22")
                .setPage_col(orderType == OrderListActivity.TYPE_REFUND ? "100131" : "100125")
                .setTrack_type("2")
                .setCol_pos_content(order.orderId);
        if(orderType != OrderListActivity.TYPE_REFUND) {
            track.setCol_position(clickPosition);
        }
        TrackHelper.record(track);
    }
}
