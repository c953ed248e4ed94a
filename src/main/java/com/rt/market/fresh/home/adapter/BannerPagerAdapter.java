/*
 * Shows banner pictures in a ViewPager that reports more pages than there are pictures, so paging
 * looks endless, and keeps a dot indicator in step with it. Each page position is mapped onto the
 * picture list by modulo. When a picture's own view is already attached at another position,
 * instantiateItem swaps in a recycled or newly inflated view and replaces that list entry.
 * destroyItem detaches the page and pools any view that is no longer the list's view for that
 * picture. The page count comes from the constructor; setItems drops it to 1 only when there is a
 * single picture, and that value also decides whether the indicator shows.
 */
package com.rt.market.fresh.home.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.view.BannerIndicatorView;
import com.rt.market.fresh.home.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Banner轮播用的ViewPager Adapter
 */
public class BannerPagerAdapter extends PagerAdapter implements BannerViewPager.BannerStateListener {

    /** 已经回收的View，下次有需要的时候用。 */
    private Set<SimpleDraweeView> recycledViews = new HashSet<SimpleDraweeView>();

    /** 稍微大点的无限 */
    private int count;

    /** 指示 */
    private BannerIndicatorView indicatorView;

    /** 轮播图的数据 */
    private ArrayList<BannerItem> items;

    /**
     * Used only to inflate an extra banner view when the picture's own view is still attached to
     * the pager.
     */
    private LayoutInflater inflater;

    /**
     * 通过构造函数构造这个对象
     * 
     * @param count
     *            总数
     */
    public BannerPagerAdapter(int count, ArrayList<BannerItem> items, LayoutInflater inflater) {
        this.count = count;
        this.items = items;
        this.inflater = inflater;
    }

    /**
     * 设置轮播数据，只有一条时总数为1
     */
    public void setItems(ArrayList<BannerItem> items) {
        this.items = items;
        // With one picture the pager gets a single page, so it cannot scroll, and hasMultiplePages
        // hides the dots. With more pictures the count passed to the constructor is kept.
        if (items.size() == 1) {
            count = 1;
        }
    }

    /**
     * 获取位置的图片视图
     * 
     * @param position
     *            认为position是0到size。
     */
    public SimpleDraweeView getImageView(int position) {
        return items.get(position).getImageView();
    }

    /**
     * 获取真实的当前View位置
     */
    @Override
    public int getRealPosition(int position) {
        // Maps the large virtual position onto the picture list, e.g. with 3 pictures position 7
        // gives 7 % 3 = 1; the list must not be empty.
        return position % items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * 获取总数
     */
    public int getSize() {
        return items.size();
    }

    /**
     * 只有大于1页时才显示指示View
     */
    private boolean hasMultiplePages() {
        // Reads the page count rather than the list size, so it agrees with what setItems decided.
        return 1 != count;
    }

    /**
     * 设置指示器。如果只有一个就不显示，如果大于1个就显示。
     */
    public void setIndicatorView(BannerIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        // Visibility is decided once, here, so the count should be final before the indicator is
        // attached.
        this.indicatorView.setVisibility(hasMultiplePages() ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理页面变化。这样需要修改指示Dot
     */
    public void onPageChanged(int position, int dot) {
        // The indicator may not be attached yet; dot changes are ignored until it is and while
        // only one page exists.
        if (hasMultiplePages() && null != indicatorView) {
            indicatorView.setDotSelected(dot);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int realPosition = getRealPosition(position);
        final BannerItem item = items.get(realPosition);
        // With an endless count the same picture can be needed at two live positions, e.g.
        // positions 1 and 4 with 3 pictures, and one View cannot have two parents.
        View v = item.getImageView();
        /** 因为View可能会重复出现在两个或者多个位置，所以要保证不能被添加多次 */
        if (null != v.getParent()) {
            /** 回收池中有可用的，优先从回收池中取 */
            if (!recycledViews.isEmpty()) {
                v = recycledViews.toArray(new SimpleDraweeView[0])[0];
                v.setTag(((SimpleDraweeView) item.getImageView()).getTag());
                recycledViews.remove(v);
            } else {/** 回收池中没有可用的，新建一个。 */
                v = (SimpleDraweeView) inflater.inflate(R.layout.view_home_top_banner_item, container, false);
                v.setTag(((SimpleDraweeView) item.getImageView()).getTag());
            }
            // Inserting first pushes the old entry to realPosition + 1, so removing it afterwards
            // leaves the new entry at realPosition; the list keeps its size and order.
            items.add(realPosition, new BannerItem((SimpleDraweeView) v, item.getUrl()));
            items.remove(item);
        }
        SimpleDraweeView siv = (SimpleDraweeView) v;
        // The URL is read from the list again because the entry at realPosition may have just been
        // replaced.
        loadImage(siv, items.get(realPosition).getUrl());
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The view is detached first; only then can it go into the pool and be added to the pager
        // again.
        collection.removeView((View) view);
        /***
         * 保证回收的View和原始数据中的View不相同， 如果相同就回收会导致原始数据的缺失；不应该回收。
         */
        if (view != items.get(getRealPosition(position)).getImageView()) {
            // A view still held by the picture list is left out of the pool, so handing it to
            // another position cannot take it from its picture.
            recycledViews.add((SimpleDraweeView) view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void loadImage(SimpleDraweeView view, String url) {
        // Uri.parse is used on the URL, and animated images start playing as soon as they load.
        view.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setAutoPlayAnimations(true)
                .build());
    }

    @Override
    public View getItemView(int position) {
        // Takes an index into the picture list, not a virtual pager position.
        return getImageView(position);
    }

    /**
     * 这里是这个适配器操作的数据。
     */
    public static final class BannerItem {
        public SimpleDraweeView imageView;

        public String url;

        public BannerItem(SimpleDraweeView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public SimpleDraweeView getImageView() {
            return imageView;
        }
    }
}
