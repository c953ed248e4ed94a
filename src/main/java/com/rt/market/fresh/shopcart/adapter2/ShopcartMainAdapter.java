/*
 * Builds one cart product row. bindViewHolder resets the quantity control and wires click,
 * long-press, check and plus/minus listeners that act on this adapter and its product. It then
 * lays out the tag and name, fills price, unit, spec and service, sets the quantity limits, and
 * shows or hides parts according to selected_status: expired, unselectable, or valid and checked
 * or unchecked. formatName breaks a name into lines that fit the name view's width once that view
 * is laid out.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.span.TagSpanHelper;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseMain;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;
import com.rt.market.fresh.shopcart.view.ShopCartNumControl;
import lib.core.util.CollectionUtils;

/**
 * 商品Item类型
 */

public class ShopcartMainAdapter extends ShopcartBaseAdapter {

    /**
     * When true, the check column is made invisible for this row but keeps its space.
     */
    private boolean hideCheck;
    /**
     * The product this row shows; listeners created in bind read it from here when they fire.
     */
    ShopcartMerchandiseMain product;
    /**
     * May be null; the item click and long-press listeners then skip their calls.
     */
    ShopCartActionListener listener;

    public ShopcartMainAdapter(Context context, boolean hideCheck, ShopcartMerchandiseMain product, ShopCartActionListener listener) {
        super(context);
        this.hideCheck = hideCheck;
        this.product = product;
        this.listener = listener;
    }

    @Override
    public int getItemType() {
        // View type 1 identifies product rows.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.shopcart_item_main, null);
        return new MainViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder v, int position) {
        MainViewHolder holder = (MainViewHolder) v;
        // 重置联动数据
        holder.numControl.reset();
        // INVISIBLE rather than GONE keeps the check column's width, so the picture and name line
        // up with rows that show the column.
        if(hideCheck) {
            holder.checkLayout.setVisibility(View.INVISIBLE);
        }else {
            holder.checkLayout.setVisibility(View.VISIBLE);
        }
        // The top area's tap and long press and the root's long press each get a listener holding
        // this adapter, so they act on its current product.
        holder.topLayout.setOnClickListener(new MainItemClickListener(ShopcartMainAdapter.this));
        holder.topLayout.setOnLongClickListener(new MainItemLongClickListener(ShopcartMainAdapter.this));
        holder.rootLayout.setOnLongClickListener(new MerchandiseLongClickListener(ShopcartMainAdapter.this));
        // The check box and the layout around it each get a new listener holding both this adapter
        // and the holder.
        holder.checkBox.setOnClickListener(new CheckClickListener(ShopcartMainAdapter.this, holder));
        holder.checkLayout.setOnClickListener(new ToggleCheckClickListener(ShopcartMainAdapter.this, holder));
        // 处理商品名称和标签
        if(CollectionUtils.isEmpty(product.total_tag_list)) {
            // The tag view is cleared so a reused holder does not keep the previous product's
            // tags.
            holder.tagView.setText("");
            holder.nameView.setText(product.sm_name);
        }else {
            // Tags go alone into tagView. The name then gets leading spaces about as wide as the
            // tags, so its first line starts after them.
            TagSpanHelper.setTagsAtStart(context, holder.tagView, product.total_tag_list, "");
            // UNSPECIFIED specs with size 0 let tagView report its natural width even though it
            // has not been laid out yet.
            int widthMeasureSpec =  View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec =  View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
            holder.tagView.measure(widthMeasureSpec, heightMeasureSpec);
            int tagWidth = holder.tagView.getMeasuredWidth();
            TextPaint paint = holder.tagView.getPaint();
            // Tag width is converted to a count of spaces, rounded up. For example, 100 px of tags
            // with a 12 px space gives ceil(8.33) = 9, and the loop then adds space - 1 = 8
            // spaces.
            int space = (int) Math.ceil(tagWidth / paint.measureText(" "));
            String indent = "";
            for(int i = 0; i < space - 1; i++) {
                indent += " ";
            }
            holder.nameView.setText(indent + product.sm_name);
        }
        // A pre-draw listener holding this adapter and the holder is added on every bind, so work
        // on the name can wait until nameView has a size.
        holder.nameView.getViewTreeObserver().addOnPreDrawListener(new PreDrawTextListener(ShopcartMainAdapter.this,holder));
        holder.pictureView.setImageURI(Uri.parse(product.sm_pic));
        // The price is shown as ¥ followed by sm_price as is, with no number formatting.
        holder.priceView.setText("¥" + product.sm_price);
        // A weight_unit of "kg" shows as "/ kg", and an empty unit shows nothing.
        holder.unitView.setText(CollectionUtils.isEmpty(product.weight_unit) ? "" : "/ " + product.weight_unit);
        holder.specView.setText(product.specificate);
        holder.serviceView.setText(product.service_name);
        // actualLimit is qty plus other_qty. Once it reaches max_select, the cap drops to qty so
        // nothing more can be added; otherwise max_select is the cap. For example, qty 2,
        // other_qty 3 and max_select 5 give 5 >= 5, so the max is 2; with other_qty 1 the sum is 3
        // < 5, so the max is 5.
        int actualLimit = product.qty + product.other_qty;
        int maxlimit = actualLimit >= product.max_select ? product.qty : product.max_select;
        // reset() at the start of bind clears what a reused control kept from its previous product
        // before these limits and the current qty are applied.
        holder.numControl.setMaxlimit(maxlimit);
        holder.numControl.setMinlimit(product.min_select);
        holder.numControl.setNum(product.qty);
        // Minus and plus get new listeners, each holding this adapter and the holder, on every
        // bind.
        holder.numControl.getMin().setOnClickListener(new MinusClickListener(ShopcartMainAdapter.this, holder));
        holder.numControl.getPlus().setOnClickListener(new PlusClickListener(ShopcartMainAdapter.this, holder));
        holder.unitNameView.setText(product.spec_unit);
        // 处理商品状态
        if(product.selected_status == ShopcartMerchandiseMain.STATUS_LOSE) {
            //失效
            holder.priceView.setVisibility(View.GONE);
            // An expired row hides price, unit, quantity, tips and the check box, and shows
            // disable_reason, the expired mark and the gray layout.
            holder.unitView.setVisibility(View.GONE);
            holder.numControl.setVisibility(View.GONE);
            holder.unitNameView.setVisibility(View.GONE);
            holder.tipLayout.setVisibility(View.GONE);
            holder.limitTipView.setVisibility(View.GONE);
            holder.loseTipView.setVisibility(View.VISIBLE);
            holder.loseTipView.setText(product.disable_reason);
            holder.checkBox.setVisibility(View.GONE);
            holder.loseView.setVisibility(View.VISIBLE);
            holder.grayLayout.setVisibility(View.VISIBLE);
        }else if(product.selected_status == ShopcartMerchandiseMain.STATUS_UNABLE) {
            //不可选
            holder.priceView.setVisibility(View.VISIBLE);
            // An unselectable row keeps price and unit, hides the quantity control, shows
            // disable_reason in grey as the limit tip, and shows a disabled check box.
            holder.unitView.setVisibility(View.VISIBLE);
            holder.numControl.setVisibility(View.GONE);
            holder.unitNameView.setVisibility(View.GONE);
            holder.loseTipView.setVisibility(View.GONE);
            holder.tipLayout.setVisibility(View.VISIBLE);
            holder.limitTipView.setVisibility(View.VISIBLE);
            holder.limitTipView.setText(product.disable_reason);
            // The color is set on every bind because the valid branch uses color_main on the same
            // reused view.
            holder.limitTipView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setEnabled(false);
            holder.loseView.setVisibility(View.GONE);
            holder.grayLayout.setVisibility(View.GONE);
        }else {
            // 有效
            holder.priceView.setVisibility(View.VISIBLE);
            // Any other status counts as valid: every control shows, the limit tip shows
            // ssm_limit_desc in the main color, and the check box is enabled.
            holder.unitView.setVisibility(View.VISIBLE);
            holder.numControl.setVisibility(View.VISIBLE);
            holder.unitNameView.setVisibility(View.VISIBLE);
            holder.loseTipView.setVisibility(View.GONE);
            holder.tipLayout.setVisibility(View.VISIBLE);
            holder.limitTipView.setVisibility(View.VISIBLE);
            holder.limitTipView.setText(product.ssm_limit_desc);
            holder.limitTipView.setTextColor(context.getResources().getColor(R.color.color_main));
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setEnabled(true);
            // Only STATUS_UNCHECK leaves the box unchecked; every other valid status checks it.
            if(product.selected_status == ShopcartMerchandiseMain.STATUS_UNCHECK) {
                holder.checkBox.setChecked(false);
            }else {
                holder.checkBox.setChecked(true);
            }
            // Each branch sets every view it toggles, so a reused holder never keeps the expired
            // mark or gray layout from an earlier product.
            holder.loseView.setVisibility(View.GONE);
            holder.grayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Breaks the name by hand where each line fills the view's content width, so the spaces that
     * make room for the tags never push the name to the next line. The view must be laid out.
     */
    String formatName(TextView nameView) {
        String text = nameView.getText().toString();
        TextPaint paint = nameView.getPaint();
        float lineWidth = nameView.getWidth() - nameView.getPaddingLeft() - nameView.getPaddingRight();
        // Before layout the width is 0 or less, so the text is returned unchanged, as it is when
        // the whole text fits on one line.
        if (lineWidth <= 0 || paint.measureText(text) <= lineWidth) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        float width = 0;
        // Greedy fill, measuring one character at a time. With lineWidth 100 and characters 30 px
        // wide, three fit (90); the fourth would make 120, so a newline goes before it and width
        // restarts at 0.
        for (int i = 0; i < text.length(); i++) {
            float charWidth = paint.measureText(String.valueOf(text.charAt(i)));
            // The width > 0 test puts a character wider than the whole line on a line of its own
            // instead of emitting an empty line first.
            if (width + charWidth > lineWidth && width > 0) {
                builder.append("\n");
                width = 0;
            }
            builder.append(text.charAt(i));
            width += charWidth;
        }
        return builder.toString();
    }

    /**
     * Looks up every child view once when the holder is created, so bind only sets content and
     * visibility.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        FrameLayout rootLayout;
        RelativeLayout checkLayout;
        RelativeLayout topLayout;
        CheckBox checkBox;
        TextView loseView;
        SimpleDraweeView pictureView;
        TextView nameView;
        TextView tagView;
        TextView specView;
        TextView loseTipView;
        TextView serviceView;
        TextView priceView;
        TextView unitView;
        TextView limitTipView;
        ShopCartNumControl numControl;
        TextView unitNameView;
        LinearLayout grayLayout;
        LinearLayout tipLayout;

        public MainViewHolder(View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.root);
            checkLayout = (RelativeLayout) itemView.findViewById(R.id.rl_check);
            topLayout = itemView.findViewById(R.id.layout_top);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            loseView = (TextView) itemView.findViewById(R.id.txt_lose);
            pictureView = (SimpleDraweeView) itemView.findViewById(R.id.img_pic);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            tagView = (TextView) itemView.findViewById(R.id.txt_tag);
            specView = (TextView) itemView.findViewById(R.id.txt_spec);
            loseTipView = (TextView) itemView.findViewById(R.id.txt_lose_tip);
            serviceView = (TextView) itemView.findViewById(R.id.txt_service);
            priceView = (TextView) itemView.findViewById(R.id.txt_price);
            unitView = (TextView) itemView.findViewById(R.id.txt_unit);
            limitTipView = (TextView) itemView.findViewById(R.id.txt_limit_tip);
            numControl = (ShopCartNumControl) itemView.findViewById(R.id.nc_num);
            unitNameView = (TextView) itemView.findViewById(R.id.txt_unit_name);
            grayLayout = (LinearLayout) itemView.findViewById(R.id.layout_gray);
            tipLayout = (LinearLayout) itemView.findViewById(R.id.ll_tip);
        }
    }

}
