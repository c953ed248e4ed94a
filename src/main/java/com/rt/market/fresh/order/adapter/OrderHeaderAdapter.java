/*
 * Renders the order detail header: delivery progress for an unfinished order or a final state for
 * a finished one, followed by the recipient's name, phone and address. statusInfo.type 1 selects
 * the unfinished branch, which feeds the steps to DeliveryProgressView and places the limit-time
 * text at the horizontal point it returns. Any other type selects the finished branch, which
 * styles the state text by the finish type. The rider link hands the courier's mobile to
 * DialClickListener, which reads this adapter's context.
 */
package com.rt.market.fresh.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.DeliveryProgress;
import com.rt.market.fresh.order.bean.FinishedInfo;
import com.rt.market.fresh.order.bean.StatusInfo;
import com.rt.market.fresh.order.bean.UnFinishInfo;
import com.rt.market.fresh.order.bean.UserInfo;
import com.rt.market.fresh.order.widget.DeliveryProgressView;

import java.util.ArrayList;
import java.util.Map;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

public class OrderHeaderAdapter extends OrderBaseAdapter {

    /**
     * Either may be empty. An empty status hides both the progress and state containers, and empty
     * user info leaves the contact views untouched.
     */
    private StatusInfo statusInfo;
    private UserInfo userInfo;

    public OrderHeaderAdapter(Context context, StatusInfo statusInfo, UserInfo userInfo) {
        super(context);
        this.statusInfo = statusInfo;
        this.userInfo = userInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_detail_header, parent, false);
        return new HeaderViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder h = (HeaderViewHolder) holder;

        // Visibility is toggled on the parents, so each branch hides or shows a whole container,
        // not just one view.
        if (CollectionUtils.isEmpty(statusInfo)) {
            ((View) h.deliveryView.getParent()).setVisibility(View.GONE);
            ((View) h.stateView.getParent()).setVisibility(View.GONE);
        } else {

            if (statusInfo.type == 1) {
                UnFinishInfo uInfo = statusInfo.unFinishInfo;
                if (!CollectionUtils.isEmpty(uInfo)) {
                    ((View) h.deliveryView.getParent()).setVisibility(View.VISIBLE);
                    ((View) h.stateView.getParent()).setVisibility(View.GONE);

                    ArrayList<DeliveryProgress> steps = uInfo.steps;
                    // setSteps draws the steps and returns a map. Its point is used as the left
                    // margin of the limit-time text, and its notice is that text.
                    Map<String, Object> map = h.deliveryView.setSteps(steps);

                    int point = (int) map.get("point");
                    String limitTime = (String) map.get("notice");

                    if (CollectionUtils.isEmpty(limitTime)) {

                        h.limitTimeView.setText("");
                        h.limitTimeView.setVisibility(View.GONE);
                    } else {
                        h.limitTimeView.setText(limitTime);

                        // Changing leftMargin needs setLayoutParams afterwards so the new margin
                        // is applied.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) h.limitTimeView.getLayoutParams();
                        params.leftMargin = point;
                        h.limitTimeView.setLayoutParams(params);

                        h.limitTimeView.setVisibility(View.VISIBLE);
                    }

                    // The delivery notice container is hidden when the notice is empty; the rider
                    // text is only set when the container is shown.
                    if (CollectionUtils.isEmpty(uInfo.deliverNotice)) { //  配送提示
                        ((View) h.arrTimeView.getParent()).setVisibility(View.GONE);
                    } else {
                        ((View) h.arrTimeView.getParent()).setVisibility(View.VISIBLE);
                        h.arrTimeView.setText(uInfo.deliverNotice);
                        // setText before append resets the text, so rebinding does not add the
                        // call link twice.
                        h.linkRiderView.setText(uInfo.expressManNotice);

                        // 配送员电话
                        if (!CollectionUtils.isEmpty(uInfo.expressManMobile)) {
                            // The order_detail_call string is formatted with the mobile number,
                            // parsed as HTML and appended after the courier notice.
                            String number = String.format(context.getResources().getString(R.string.order_detail_call), uInfo.expressManMobile);
                            h.linkRiderView.append(Html.fromHtml(number));
                            h.linkRiderView.setOnClickListener(new DialClickListener(this, uInfo));
                        }
                    }
                }

            } else {

                // 已完成的订单不显示一下信息
                h.limitTimeView.setText("");
                // The limit-time text belongs to the progress display, so it is cleared and hidden
                // for finished orders.
                h.limitTimeView.setVisibility(View.GONE);
                FinishedInfo fInfo = statusInfo.finishInfo;
                if (!CollectionUtils.isEmpty(fInfo)) {

                    ((View) h.deliveryView.getParent()).setVisibility(View.GONE);
                    ((View) h.stateView.getParent()).setVisibility(View.VISIBLE);

                    // Types 4 and 5 show a success or cancel icon with black text, and 6 and 7
                    // show no icon with the main colour. Any other type keeps whatever icon and
                    // colour the view already had.
                    switch (fInfo.type) {

                        case 4: {
                            int iconSize = DensityUtils.getInstance().dpToPx(context, 23.0F);
                            Drawable icon = ContextCompat.getDrawable(context, R.drawable.order_success);
                            // setCompoundDrawables uses the drawable's own bounds, so the 23dp
                            // square must be set first or the icon would not appear.
                            icon.setBounds(0, 0, iconSize, iconSize);
                            h.stateView.setCompoundDrawables(icon, null, null, null);
                            h.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_black));
                            break;
                        }

                        case 5: {
                            int iconSize = DensityUtils.getInstance().dpToPx(context, 23.0F);
                            Drawable icon = ContextCompat.getDrawable(context, R.drawable.order_cancel);
                            icon.setBounds(0, 0, iconSize, iconSize);
                            h.stateView.setCompoundDrawables(icon, null, null, null);
                            h.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_black));
                            break;
                        }

                        case 6:
                        case 7: {
                            // Passing nulls removes an icon left over from a previous bind.
                            h.stateView.setCompoundDrawables(null, null, null, null);
                            h.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_main));
                            break;
                        }

                        default:
                            break;
                    }

                    // Text and notice are set for every finish type, including unknown ones.
                    h.stateView.setText(fInfo.value);
                    h.stateInfoView.setText(fInfo.notice);
                }
            }
        }

        // Contact fields are filled whichever status branch ran above.
        if (!CollectionUtils.isEmpty(userInfo)) {
            h.usernameView.setText(userInfo.name);
            h.phoneView.setText(userInfo.mobile);
            h.addressView.setText(userInfo.address);
        }
    }


    @Override
    public int getItemViewType() {
        // View type 1; OrderDetailPresenter always adds this row first.
        return 1;
    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {

        DeliveryProgressView deliveryView;
        TextView limitTimeView;
        TextView arrTimeView;
        TextView linkRiderView;
        TextView stateView;
        TextView stateInfoView;
        TextView usernameView;
        TextView phoneView;
        TextView addressView;

        public HeaderViewHolder(View root_view) {
            super(root_view);

            deliveryView = (DeliveryProgressView) root_view.findViewById(R.id.dp_odh_delivery);
            limitTimeView = (TextView) root_view.findViewById(R.id.tv_odh_limit_time);

            arrTimeView = (TextView) root_view.findViewById(R.id.tv_odh_arr_time);
            linkRiderView = (TextView) root_view.findViewById(R.id.tv_odh_link_rider);

            stateView = (TextView) root_view.findViewById(R.id.tv_odh_state);
            stateInfoView = (TextView) root_view.findViewById(R.id.tv_odh_state_info);

            usernameView = (TextView) root_view.findViewById(R.id.tv_odh_username);
            phoneView = (TextView) root_view.findViewById(R.id.tv_odh_phone);
            addressView = (TextView) root_view.findViewById(R.id.tv_odh_address);

        }
    }
}
