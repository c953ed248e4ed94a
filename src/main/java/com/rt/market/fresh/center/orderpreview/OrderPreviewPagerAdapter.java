/*
 * Pages order previews for a ViewPager; each page shows one order's status, description lines and
 * a grid of up to three pictures. instantiateItem inflates and fills the page, adds it to the
 * container and returns the view itself as the page key. isViewFromObject then matches that key by
 * identity, and destroyItem removes the same view. Taps on the page's click overlay go through
 * OrderPreviewClickListener to the listener given to setListener.
 */
package com.rt.market.fresh.center.orderpreview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.bean.OrderInfoBean;

import java.util.ArrayList;

import coverflow.OnCoverItemClickListener;

public class OrderPreviewPagerAdapter extends PagerAdapter {

	private Context context;
    private ArrayList<OrderInfoBean> orders;
    private PreviewImageAdapter photoAdapter;
    OnCoverItemClickListener listener;


    public OrderPreviewPagerAdapter(Context context, ArrayList<OrderInfoBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_center_order_preview, null);
        TextView tv_desc = (TextView) root.findViewById(R.id.tv_desc);
        TextView tv_desc2 = (TextView) root.findViewById(R.id.tv_desc2);
        TextView tv_status = (TextView) root.findViewById(R.id.tv_status);
        GridView gv_mer_photos = (GridView) root.findViewById(R.id.gv_mer_photos);
        View viewClick = root.findViewById(R.id.view_click);
        // Each page's listener captures that page's position when it is built.
        viewClick.setOnClickListener(new OrderPreviewClickListener(this, position));
        
        // Orders in the 待付款 state show desc and desc2 on two lines; any other state hides the
        // first line and shows desc in the second.
        if("待付款".equals(orders.get(position).orderState) )
        {
        	
        	tv_desc.setText(orders.get(position).desc);
        	tv_desc2.setText(orders.get(position).desc2);
        }else
        {
        	tv_desc.setVisibility(View.GONE);
        	tv_desc2.setText(orders.get(position).desc);
        }
        tv_status.setText(orders.get(position).orderState);
        // Replaced for each page built, so the field refers only to the adapter of the most
        // recently built page.
        photoAdapter = new PreviewImageAdapter(context, orders.get(position).pic);
        gv_mer_photos.setAdapter(photoAdapter);
        
        LinearLayout ll_order_preview = (LinearLayout) root.findViewById(R.id.ll_order_preview);
        
        // Only the first order gets the bg_square_ffd9e9 background; every other page keeps the
        // layout's own.
        if(position == 0)
        {
        	ll_order_preview.setBackgroundResource(R.drawable.bg_square_ffd9e9);
        }

        // The position is kept on the page, since the pager's child order changes as pages are
        // destroyed and built again.
        root.setTag(position);
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // orders must not be null, since its size is read on every call.
        return orders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    public void setListener(OnCoverItemClickListener  listener){
    	this.listener = listener;
    }


}
