/*
 * Shows the spec panel for one goods item, where the buyer picks a processing option and a
 * quantity before adding it to the cart. The start methods write the entry source, goods number
 * and, for activity or fragment sources, a cache key; onLazyLoad then builds a GoodsDetailLoader
 * on that key and observes it. When the loader notifies, update takes the cached Merchandise and
 * bindMerchandise fills the views. The package-private listener classes read and change the
 * merchandise, processList, processDialogRoot and addCartEnabled fields. The close button, taps in
 * the top strip and add-to-cart all end through finishWithResult.
 */
package com.rt.market.fresh.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.detail.a.SpecProcessAdapter;
import com.rt.market.fresh.detail.bean.Merchandise;
import com.rt.market.fresh.detail.bean.ProductDetail;
import com.rt.market.fresh.detail.goods.GoodsDetailLoader;
import com.rt.market.fresh.detail.goods.PriceFormatter;
import com.rt.market.fresh.detail.view.DetailNumControl;
import com.rt.market.fresh.detail.view.custom.CustomListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 规格详情。
 */
public class SpecActivity extends SearchBaseActivity implements Observer {
    /**
     * 商品编码。
     */
    public static final String GOODS_NO = "goodsNo";
    /**
     * 从哪里进入的规格详情。
     */
    public static final String FROM = "from";
    /**
     * 缓存主键。
     */
    public static final String CACHE_KEY = "cache_key";
    /**
     * 从Activity进入细节。
     */
    public static final int FROM_ACTIVITY = 0;
    /**
     * 从Page进入规格详情。
     */
    public static final int FROM_PAGE = 1;
    /**
     * 从Fragment进入细节。
     */
    public static final int FROM_FRAGMENT = 2;
    /**
     * 默认。
     */
    public static final int FROM_DEFAULT = 3;

    /**
     * 规格图片。
     */
    @ViewInject(id = R.id.iv_spec_pic)
    private SimpleDraweeView specPic;
    /**
     * 标题。
     */
    @ViewInject(id = R.id.tv_spec_title)
    private TextView titleText;
    /**
     * 价格。
     */
    @ViewInject(id = R.id.tv_spec_price)
    private TextView priceText;
    /**
     * 单位
     */
    @ViewInject(id = R.id.tv_spec_unit)
    private TextView unitText;
    /**
     * 关闭按钮。
     */
    @ViewInject(id = R.id.iv_spec_close)
    private ImageView closeButton;
    /**
     * 规格。
     */
    @ViewInject(id = R.id.tv_spec_spec)
    private TextView specText;
    /**
     * 工艺部分
     */
    @ViewInject(id = R.id.ll_spec_process)
    private LinearLayout processLayout;
    /**
     * 工艺文字部分
     */
    @ViewInject(id = R.id.tv_spec_process)
    private TextView processText;
    /**
     * 工艺条目列表。
     */
    @ViewInject(id = R.id.clv_spec_process_items)
    CustomListView processList;
    /**
     * 数量部分。
     */
    @ViewInject(id = R.id.nc_spec_quantity)
    private DetailNumControl numControl;
    /**
     * 数量单位。
     */
    @ViewInject(id = R.id.tv_spec_quantity_unit)
    private TextView quantityUnitText;
    /**
     * 加入购物车按钮。
     */
    @ViewInject(id = R.id.tv_spec_add_cart)
    private TextView addCartButton;

    /**
     * 弹出框 根视图
     */
    @ViewInject(id = R.id.ll_spec_process_dialog_root)
    LinearLayout processDialogRoot;
    /**
     * 弹出框 标题
     */
    @ViewInject(id = R.id.tv_spec_process_dialog_title)
    private TextView processDialogTitle;
    /**
     * 弹出框 内容
     */
    @ViewInject(id = R.id.tv_spec_process_dialog_content)
    private TextView processDialogContent;
    /**
     * 弹出框 关闭按钮
     */
    @ViewInject(id = R.id.iv_spec_process_dialog_close)
    private ImageView processDialogClose;

    /**
     * 数据加载。
     */
    private GoodsDetailLoader detailLoader;
    /**
     * 商品详情。
     */
    Merchandise merchandise;

    /**
     * 缓存key
     */
    private String cacheKey;
    /**
     * goodsId
     */
    private String goodsNo;
    /**
     * 用来标注数据入口。
     */
    private int from = FROM_DEFAULT;
    /**
     * 加入购物车按钮是否可用。
     */
    boolean addCartEnabled = true;

    /**
     * Source-retention annotation with no members; it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromSource {

    }

    /**
     * Starts a spec page without return result.
     *
     * @param goodsNo 商品编号
     */
    public static void start(int from, Activity activity, String goodsNo) {
        // A null activity makes this a no-op. Only FROM_ACTIVITY adds a cache key, the caller's
        // toString(), and this page's GoodsDetailLoader is later built with that key.
        if (activity != null) {
            Intent intent = new Intent(activity, SpecActivity.class);
            intent.putExtra(FROM, from);
            intent.putExtra(GOODS_NO, goodsNo);
            if (from == FROM_ACTIVITY) {
                intent.putExtra(CACHE_KEY, activity.toString());
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Starts a spec page with return result.
     */
    public static void startForResult(int from, Activity activity, int requestCode, String goodsNo) {
        // Builds the same intent as start but launches it for a result. The caller gets RESULT_OK
        // from add-to-cart, and RESULT_CANCELED from the close button or a tap in the top strip.
        if (activity != null) {
            Intent intent = new Intent(activity, SpecActivity.class);
            intent.putExtra(FROM, from);
            intent.putExtra(GOODS_NO, goodsNo);
            if (from == FROM_ACTIVITY) {
                intent.putExtra(CACHE_KEY, activity.toString());
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Starts an activity from fragment.
     */
    public static void startFromFragment(int from, Fragment fragment, int requestCode, String goodsNo) {
        // A fragment without an activity makes this a no-op. FROM_FRAGMENT keys on the fragment's
        // toString(), and fragment.startActivityForResult sends the result to the fragment.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SpecActivity.class);
            intent.putExtra(FROM, from);
            intent.putExtra(GOODS_NO, goodsNo);
            if (from == FROM_ACTIVITY) {
                intent.putExtra(CACHE_KEY, activity.toString());
            } else if (from == FROM_FRAGMENT) {
                intent.putExtra(CACHE_KEY, fragment.toString());
            }
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_specification;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        // A missing FROM extra falls back to FROM_DEFAULT, which isFromCache treats as not cached.
        from = intent.getIntExtra(FROM, FROM_DEFAULT);
        goodsNo = intent.getStringExtra(GOODS_NO);
        // Cached sources reuse the key from the intent. FROM_PAGE and FROM_DEFAULT get this
        // instance's own toString() as the key.
        if (isFromCache()) {
            cacheKey = intent.getStringExtra(CACHE_KEY);
        } else {
            cacheKey = toString();
        }
    }

    @Override
    protected void initViews() {
        closeButton.setOnClickListener(new SpecCloseListener(this));
        // addCartListener is created by its field initializer during construction, so it already
        // exists when initViews runs.
        addCartButton.setOnClickListener(addCartListener);
    }

    @Override
    protected void initTitleBar(TitleBar tb) {
        tb.setVisibility(View.GONE);
    }

    @Override
    protected void onLazyLoad() {
        // Relies on onIntentReceived having set cacheKey, goodsNo and from. Cached sources call
        // loadCachedOrFetch and the others call load; either way, data arrives through update.
        detailLoader = new GoodsDetailLoader(cacheKey);
        detailLoader.addObserver(this);
        if (isFromCache()) {
            detailLoader.loadCachedOrFetch(goodsNo);
        } else {
            detailLoader.load(goodsNo);
        }
    }

    /**
     * @return 数据是否来自缓存。
     */
    private boolean isFromCache() {
        // FROM_ACTIVITY and FROM_FRAGMENT count as cached sources; FROM_PAGE and FROM_DEFAULT do
        // not.
        return from == FROM_ACTIVITY || from == FROM_FRAGMENT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters using this instance's toString(), the same string that onIntentReceived uses
        // as cacheKey for non-cached sources.
        detailLoader.removeObserver(this, toString());
    }

    @Override
    public void update(Observable observable, Object object) {
        // Notifications from any other observable are ignored. The object argument is unused: the
        // merchandise is looked up by goodsNo, and a null result leaves the views unchanged.
        if (detailLoader == observable) {
            Merchandise mer = detailLoader.getCached(goodsNo);
            if (mer != null) {
                bindMerchandise(mer);
            }
        }
    }

    /**
     * 向页面绑定商品信息。
     *
     * @param mer 非空。商品
     */
    private void bindMerchandise(Merchandise mer) {
        // Stored first because each bind step below, and each listener, reads this field rather
        // than a parameter.
        this.merchandise = mer;
        bindBasicInfo();
        bindSpec();
        bindProcess();
        bindQuantity();
        bindAddCart();
    }

    /**
     * 绑定主要属性
     */
    private void bindBasicInfo() {
        // Shows the first picture only when the list is not empty; the click listener is attached
        // either way.
        if (!CollectionUtils.isEmpty(merchandise.productDetail.sm_pic_list)) {
            specPic.setImageURI(merchandise.productDetail.sm_pic_list.get(0));
        }
        specPic.setOnClickListener(new SpecPicClickListener(this));
        titleText.setText(merchandise.productDetail.itName);
        // For the no-delivery sale type, a non-numeric priceDisplay is shown as sized text with an
        // empty unit. Every other sale type shows sm_price with its unit.
        if (merchandise.productDetail.saleType == ProductDetail.SALE_TYPE_NO_DELIVERY) {
            // 展示文案为数字时按价格展示
            if (PriceFormatter.isNumeric(merchandise.productDetail.priceDisplay)) {
                PriceFormatter.setPriceText(priceText, merchandise.productDetail.priceDisplay, PriceFormatter.STYLE_SECONDARY, true);
                unitText.setText(getString(R.string.detail_main_unit, merchandise.productDetail.priceUnit));
            } else {
                PriceFormatter.setSizedText(priceText, merchandise.productDetail.priceDisplay);
                unitText.setText("");
            }
        } else {
            PriceFormatter.setPriceText(priceText, merchandise.productDetail.sm_price, PriceFormatter.STYLE_SECONDARY, true);
            unitText.setText(getString(R.string.detail_main_unit, merchandise.productDetail.priceUnit));
        }
    }

    /**
     * 绑定规格信息。
     */
    private void bindSpec() {
        // With an empty specDesc, the spec text keeps whatever the layout set.
        if (!CollectionUtils.isEmpty(merchandise.productDetail.specDesc)) {
            specText.setText(getString(R.string.spec_merchandise_spec_weight, merchandise.productDetail.specDesc));
        }
    }

    /**
     * 绑定加工方式信息。
     */
    private void bindProcess() {
        // The process section appears only when there are processing options. Tapping its text
        // opens the service-tips overlay through ServiceTipsClickListener.
        if (!CollectionUtils.isEmpty(merchandise.productDetail.dealManner)) {
            processLayout.setVisibility(View.VISIBLE);
            SpecProcessAdapter processAdapter = new SpecProcessAdapter(this);
            processList.setAdapter(processAdapter);
            // Divider of 10 dp, converted to pixels for the current screen.
            processList.setDividerWidth(DensityUtils.getInstance().dpToPx(this, 10.0F));
            processAdapter.setItems(merchandise.productDetail.dealManner);
            processList.setOnItemClickListener(new ProcessItemClickListener(this));
            processText.setOnClickListener(new ServiceTipsClickListener(this));
        } else {
            processLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定数量。
     */
    private void bindQuantity() {
        // Raises a quantity below the minimum, e.g. buyQty 0 with minQuantity 2 becomes 2; a
        // larger quantity is kept.
        if (merchandise.buyQty < merchandise.productDetail.minQuantity) {
            merchandise.buyQty = merchandise.productDetail.minQuantity;
        }

        quantityUnitText.setText(merchandise.productDetail.unit);
        // needBuyQty is the control's step, and computeMaxQuantity rounds the maximum down to the
        // same step.
        numControl.setRate(merchandise.productDetail.needBuyQty);
        numControl.setMinLimit(merchandise.productDetail.minQuantity);
        numControl.setMaxLimit(computeMaxQuantity(merchandise));
        numControl.setNum(merchandise.buyQty);
        numControl.setNumListener(new NumControlListener(this), null);
        numControl.setNumControlOnCLickListener(new NumControlTrackListener(this));
    }

    /**
     * 计算商品数量可以增加的最大值。
     */
    private int computeMaxQuantity(Merchandise merchanidse) {
        int sale = merchanidse.productDetail.it_saleqty;
        int min = merchanidse.productDetail.minQuantity;
        // Gives the minimum plus the largest whole number of steps that fits within it_saleqty.
        // E.g. it_saleqty 10, minQuantity 2, needBuyQty 3: (10-2)/3 = 2 steps, so the maximum is 2
        // + 2*3 = 8. When it_saleqty does not exceed the minimum, the minimum is returned and the
        // range is a single value.
        if (sale - min <= 0) {
            return min;
        }
        return min + (sale - min) / merchanidse.productDetail.needBuyQty * merchanidse.productDetail.needBuyQty;
    }

    /**
     * 绑定加入购物车按钮。
     */
    private void bindAddCart() {
        // saleTypeDesc replaces the button text only when it is not empty.
        if (!CollectionUtils.isEmpty(merchandise.productDetail.saleTypeDesc)) {
            addCartButton.setText(merchandise.productDetail.saleTypeDesc);
        }
        // Only SALE_TYPE_ADD_CART enables the button; off-shelf, no-delivery and sold-out disable
        // it, and AddCartClickListener checks this flag. Any other sale type leaves the flag as it
        // was, true by default.
        switch (merchandise.productDetail.saleType) {
            case ProductDetail.SALE_TYPE_ADD_CART:
                addCartEnabled = true;
                addCartButton.setBackgroundResource(R.drawable.selector_spec_bottom_add_cart);
                break;
            case ProductDetail.SALE_TYPE_OFF_SHELF:
                addCartEnabled = false;
                addCartButton.setBackgroundResource(R.drawable.shape_spec_bottom_add_cart_disable);
                break;
            case ProductDetail.SALE_TYPE_NO_DELIVERY:
                addCartEnabled = false;
                addCartButton.setBackgroundResource(R.drawable.shape_spec_bottom_add_cart_disable);
                break;
            case ProductDetail.SALE_TYPE_SOLD_OUT:
                addCartEnabled = false;
                addCartButton.setBackgroundResource(R.drawable.shape_spec_bottom_add_cart_disable);
                break;
        }
    }

    /**
     * The field initializer runs during construction, so this listener holds the activity before
     * any lifecycle method runs.
     */
    private View.OnClickListener addCartListener = new AddCartClickListener(this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only fires for touches that no view consumed. A finger-down between y 0 and the content
        // top padding cancels the page, e.g. with 200 px padding a touch at y=150 closes it but
        // y=250 does not.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() > 0
                && event.getY() < getResources().getDimension(R.dimen.spec_page_content_padding_top)) {
            finishWithResult(RESULT_CANCELED);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (processDialogRoot.getVisibility() == View.VISIBLE) {
            // 如果弹出框打开，按此键，只关闭弹出框
            processDialogRoot.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开大图浏览页面。
     */
    void openImageScan(ArrayList<String> imageList) {
        // Always opens at the first image; ImageScanActivity.start does nothing when the list is
        // null.
        ImageScanActivity.start(this, imageList, 0);
    }

    /**
     * 显示服务说明弹出框。
     *
     * @param title 标题
     * @param content 内容
     */
    void showProcessDialog(String title, String content) {
        // If either part is empty, the overlay stays hidden. Each call installs new touch and
        // close listeners, replacing the earlier ones.
        if (CollectionUtils.isEmpty(title) || CollectionUtils.isEmpty(content)) {
            return;
        }
        processDialogRoot.setVisibility(View.VISIBLE);
        processDialogRoot.setOnTouchListener(new DialogTouchConsumer(this));
        processDialogTitle.setText(title);
        processDialogContent.setText(content);
        processDialogClose.setOnClickListener(new DialogCloseListener(this));
    }

    /**
     * 关闭页面，并设置返回结果。
     */
    void finishWithResult(int result) {
        // setResult comes before finish so the result is delivered. The pending transition
        // replaces the default exit with a slide to the bottom.
        setResult(result);
        finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }
}
