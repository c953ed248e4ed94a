/*
 * Fills the header of a product detail screen from a Merchandise: image carousel with dot
 * indicator, title, price, and a stack of optional sub sections for promotion, spec, properties
 * and freight. Views are @ViewInject fields and must be injected before setupPager or setData run.
 * setData binds in a fixed order so each section's divider can depend on hasVisibleSection, and
 * hides the sub root when no section showed. Tag images load through PriceFormatter.sendRequest
 * with callbacks that receive this holder; scaleImageToWidth and padText are package-visible
 * helpers that size an image and leave room for it before text.
 */
package com.rt.market.fresh.detail.view.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.detail.bean.GiftDetail;
import com.rt.market.fresh.detail.bean.Merchandise;
import com.rt.market.fresh.detail.bean.ProcessSelect;
import com.rt.market.fresh.detail.bean.ProductDetail;
import com.rt.market.fresh.detail.bean.PromotionItem;
import com.rt.market.fresh.detail.bean.PropertyItem;
import com.rt.market.fresh.detail.goods.PriceFormatter;
import com.rt.market.fresh.detail.view.AutoScrollViewPager;
import com.rt.market.fresh.detail.view.PageControlView;

import java.util.ArrayList;
import java.util.List;

import lib.core.annotation.view.ViewInject;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

/**
 * Head info
 */
public class DetailMainHolder {
	/**
	 * setupPager makes this area as tall as the screen is wide.
	 */
	@ViewInject(id = R.id.rl_detail_main_picture)
	private RelativeLayout picLayout;
	/**
	 * picture carousel
	 */
	@ViewInject(id = R.id.asv_detail_main_carousel)
	private AutoScrollViewPager pager;

	/**
	 * page control dots
	 */
	@ViewInject(id = R.id.pcv_detail_main_indicator)
	private PageControlView indicator;

	/**
	 * tmr delivery icon
	 */
	@ViewInject(id = R.id.iv_detail_main_delivery_tomorrow)
	private ImageView deliveryTomorrowIcon;

	/**
	 * Tag icon for title
	 */
	@ViewInject(id = R.id.iv_detail_main_title_tag)
	ImageView titleTagIcon;

	/**
	 * Goods title
	 */
	@ViewInject(id = R.id.tv_detail_main_mer_title)
	TextView titleText;

	/**
	 * Goods subtitle
	 */
	@ViewInject(id = R.id.tv_detail_main_mer_sub_title)
	private TextView subTitleText;

	/**
	 * Goods price
	 */
	@ViewInject(id = R.id.tv_detail_main_price)
	private TextView priceText;

	/**
	 * Goods unit
	 */
	@ViewInject(id = R.id.tv_detail_main_unit)
	TextView unitText;

	/**
	 * Price label for Goods
	 */
	@ViewInject(id = R.id.iv_detail_main_price_tag)
	ImageView priceTagIcon;

	/**
	 * layer for subitems
	 */
	@ViewInject(id = R.id.ll_detail_sub_root)
	private LinearLayout subRoot;

	/**
	 * RelativeLayout for promotion
	 */
	@ViewInject(id = R.id.ll_detail_promotion)
	private RelativeLayout promotionLayout;

	/**
	 * Label for promotion
	 */
	@ViewInject(id = R.id.tv_detail_promotion_label)
	private TextView promotionLabel;

	/**
	 * Promotion description
	 */
	@ViewInject(id = R.id.tv_detail_promotion_item)
	TextView promotionItemText;

	/**
	 * Promotion label icon
	 */
	@ViewInject(id = R.id.iv_detail_promotion_tag)
	ImageView promotionTagIcon;

	/**
	 * Promotion arrow
	 */
	@ViewInject(id = R.id.iv_detail_promotion_arrow)
	private ImageView promotionArrow;

	/**
	 * Gift pictures stub view
	 */
	@ViewInject(id = R.id.vs_detail_promotion_pics)
	private ViewStub promotionPicsStub;

	/**
	 * Divider line
	 */
	@ViewInject(id = R.id.view_detail_sub_line_spec)
	private View specLine;

	/**
	 * LinearLayout for specs
	 */
	@ViewInject(id = R.id.ll_detail_spec)
	private LinearLayout specLayout;

	/**
	 * Label for specs
	 */
	@ViewInject(id = R.id.tv_detail_spec_label)
	private TextView specLabel;

	/**
	 * Specs info item
	 */
	@ViewInject(id = R.id.tv_detail_spec_item)
	private TextView specItemText;

	/**
	 * Arrow for spec detail
	 */
	@ViewInject(id = R.id.iv_detail_spec_arrow)
	private ImageView specArrow;

	/**
	 * Divider line
	 */
	@ViewInject(id = R.id.view_detail_sub_line_property)
	private View propertyLine;

	/**
	 * LinearLayout for additional stuffs
	 */
	@ViewInject(id = R.id.ll_detail_property_container)
	private LinearLayout propertyContainer;

	/**
	 * Divider line
	 */
	@ViewInject(id = R.id.view_detail_sub_line_freight)
	private View freightLine;

	/**
	 * LinearLayout for freight
	 */
	@ViewInject(id = R.id.ll_detail_freight)
	private LinearLayout freightLayout;

	/**
	 * freight text view
	 */
	@ViewInject(id = R.id.tv_detail_freight_content)
	private TextView freightText;

	/**
	 * The hosting screen, cast in the constructor; also passed to the carousel and used to inflate
	 * property rows.
	 */
	DetailActivity activity;
	/**
	 * Last data given to setData or refreshSpec; null until then, which getCurrentPicUrl checks.
	 */
	Merchandise merchandise;
	Context appContext;

	/**
	 * Becomes true once any sub section shows, and setData resets it first. Each later section
	 * draws its divider only when one above is visible, so the bind order in setData matters.
	 */
	private boolean hasVisibleSection = false;

	/**
	 * Whether the gift pictures stub has been inflated
	 */
	private boolean picsInflated = false;

	/**
	 * Three gift picture slots, created when the gift stub is first inflated; null before that.
	 */
	private SimpleDraweeView[] giftViews;

	/**
	 * Throws ClassCastException unless the activity is a DetailActivity.
	 */
	public DetailMainHolder(Activity activity) {
		this.activity = (DetailActivity) activity;
		appContext = AppHolder.getContext();
	}

	/**
	 * Carousel gets no infinite loop, no auto scroll, a 2000 ms interval and a stop on touch; the
	 * indicator listens for its screen changes.
	 */
	public void setupPager() {
		ViewGroup.LayoutParams params = picLayout.getLayoutParams();
		params.height = (int) ProcessUtils.getInstance().getScreenWidth();
		picLayout.setLayoutParams(params);

		pager.setInfiniteLoop(false);
		pager.setInterval(2000);
		pager.setStopScrollWhenTouch(true);
		pager.setCanAutoScroll(false);
		pager.setOnScreenChangeListener(indicator);
	}

	/**
	 * Null data or detail leaves every view as it was. The sub root is hidden at the end only if
	 * no bind set hasVisibleSection.
	 */
	public void setData(Merchandise merchandise) {
		// Bad data
		if (merchandise == null || merchandise.productDetail == null) {
			return;
		}

		this.merchandise = merchandise;
		hasVisibleSection = false;

		bindPictures();
		bindTitle();
		bindPrice();
		bindPromotion();
		bindSpec();
		bindProperties();
		bindFreight();

		if (!hasVisibleSection) {
			subRoot.setVisibility(View.GONE);
		}
	}

	/**
	 * Re-binds only the spec section; other sections, and hasVisibleSection as the last setData
	 * left it, are kept.
	 */
	public void refreshSpec(Merchandise merchandise) {
		// Bad data
		if (merchandise == null || merchandise.productDetail == null) {
			return;
		}

		this.merchandise = merchandise;

		bindSpec();
	}

	/**
	 * A null or empty picture list changes nothing, so the previous carousel and delivery icon
	 * stay. With one picture the indicator is INVISIBLE and keeps its space; with more, its dots
	 * are rebuilt for the count. The delivery icon shows only when sendStatus is exactly "1".
	 */
	private void bindPictures() {
		ArrayList<String> picArray = merchandise.productDetail.sm_pic_list;
		if (!CollectionUtils.isEmpty(picArray)) {
			// carousel
			pager.setImages(activity, picArray);

			// indicator
			int pictureCnt = picArray.size();
			if (pictureCnt == 1) {
				indicator.setVisibility(View.INVISIBLE);
			} else {
				indicator.setVisibility(View.VISIBLE);
				indicator.removeAllViews();
				indicator.setupDots(
						R.drawable.shape_detail_indicator_dot_focus,
						R.drawable.shape_detail_indicator_dot_normal,
						pictureCnt);

				indicator
						.setOnScreenChangeListener(new ScreenChangeListener(
								this));
			}

			pager.setImageClickListener(new ImageClickListener(this));

			// tmr delivery
			if (TextUtils.equals("1", merchandise.productDetail.sendStatus)) {
				deliveryTomorrowIcon.setVisibility(View.VISIBLE);
			} else {
				deliveryTomorrowIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The tag icon is hidden in both branches; a non-empty promotionTag only starts a
	 * PriceFormatter request whose callback is given this holder.
	 */
	private void bindTitle() {
		// title
		String mTitle = merchandise.productDetail.itName;
		CollectionUtils.validate(mTitle);
		titleText.setText(mTitle);

		// subtitle
		String subTitle = merchandise.productDetail.sellingPoint;
		if (!CollectionUtils.isEmpty(subTitle)) {
			subTitleText.setVisibility(View.VISIBLE);
			subTitleText.setText(subTitle);
		} else {
			subTitleText.setVisibility(View.GONE);
		}

		// tag
		String titleTag = merchandise.productDetail.promotionTag;
		if (!CollectionUtils.isEmpty(titleTag)) {
			titleTagIcon.setVisibility(View.GONE);
			PriceFormatter.sendRequest(titleTag, new PromotionTagCallback(this));
		} else {
			titleTagIcon.setVisibility(View.GONE);
		}
	}

	private void bindPrice() {
		// Set only when a no-delivery product has a non-numeric priceDisplay, shown as plain text
		// without a unit; the goods tag callback receives it.
		boolean payWhenDeliver = false;

		if (merchandise.productDetail.saleType == ProductDetail.SALE_TYPE_NO_DELIVERY) {
			if (PriceFormatter
					.isNumeric(merchandise.productDetail.priceDisplay)) {
				PriceFormatter.setPriceText(priceText,
						merchandise.productDetail.priceDisplay, PriceFormatter.STYLE_PRIMARY, true);

				unitText.setText(appContext.getResources().getString(
						R.string.detail_main_unit,
						merchandise.productDetail.priceUnit));
			} else {
				PriceFormatter.setSizedText(priceText,
						merchandise.productDetail.priceDisplay);
				unitText.setText("");
				payWhenDeliver = true;
			}
		} else {
			PriceFormatter.setPriceText(priceText,
					merchandise.productDetail.sm_price, PriceFormatter.STYLE_PRIMARY, true);

			unitText.setText(appContext.getResources().getString(
					R.string.detail_main_unit,
					merchandise.productDetail.priceUnit));
		}

		// Hidden before any request so a tag from earlier data is not left showing while the new
		// one loads.
		priceTagIcon.setVisibility(View.GONE);
		String priceTag = merchandise.productDetail.goodsTag;
		if (!CollectionUtils.isEmpty(priceTag)) {
			PriceFormatter.sendRequest(priceTag, new GoodsTagCallback(this,
					payWhenDeliver));
		}
	}

	/**
	 * Only the first promotion is shown, and a null first entry hides the whole section.
	 */
	private void bindPromotion() {
		List<PromotionItem> promotionList = merchandise.campList;
		if (!CollectionUtils.isEmpty(promotionList) && promotionList.get(0) != null) {
			PromotionItem promotion = promotionList.get(0);

			promotionLayout.setVisibility(View.VISIBLE);

			subRoot.setVisibility(View.VISIBLE);
			hasVisibleSection = true;

			// description
			promotionItemText.setText(promotion.promote);

			// tag
			promotionTagIcon.setVisibility(View.GONE);
			String tagPic = promotion.tagPic;
			if (!CollectionUtils.isEmpty(tagPic)) {
				PriceFormatter.sendRequest(tagPic, new TagPicCallback(this,
						promotion));
			}

			// gift pictures list
			if (!CollectionUtils.isEmpty(promotion.giftList)) {
				// A ViewStub can be inflated only once, so picsInflated guards it and the three
				// slots are looked up a single time.
				if (!picsInflated) {
					promotionPicsStub.inflate();
					picsInflated = true;

					// lazy initialize
					giftViews = new SimpleDraweeView[3];

					giftViews[0] = (SimpleDraweeView) promotionLayout
							.findViewById(R.id.iv_detail_promotion_pic0);

					giftViews[1] = (SimpleDraweeView) promotionLayout
							.findViewById(R.id.iv_detail_promotion_pic1);

					giftViews[2] = (SimpleDraweeView) promotionLayout
							.findViewById(R.id.iv_detail_promotion_pic2);
				}

				// All slots are hidden first, so fewer gifts than slots leave the rest hidden.
				for (SimpleDraweeView v : giftViews) {
					v.setVisibility(View.GONE);
				}

				// At most three gifts show: with five gifts, i runs 0 to 2 and breaks at 3.
				for (int i = 0; i < promotion.giftList.size(); i++) {
					if (i > 2) {
						break;
					}

					final GiftDetail gift = promotion.giftList.get(i);

					giftViews[i].setVisibility(View.VISIBLE);
					giftViews[i].setImageURI(gift.sm_pic);
					giftViews[i].setOnClickListener(new GiftClickListener(this,
							gift));
				}
			} else if (picsInflated) {
				for (SimpleDraweeView v : giftViews) {
					v.setVisibility(View.GONE);
				}
			}

			// arrow
			if (CollectionUtils.isEmpty(promotion.campId)) {
				promotionArrow.setVisibility(View.INVISIBLE);
				promotionLayout.setOnClickListener(null);
			} else {
				promotionArrow.setVisibility(View.VISIBLE);
				promotionLayout
						.setOnClickListener(new PromotionClickListener(this,
								promotion));
			}
		} else {
			promotionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The maxWidth argument, less a 5 dp margin, becomes the image height, and the width follows
	 * the bitmap's aspect ratio. Example: a 100x50 bitmap, maxWidth 40 px and a 10 px margin give
	 * height 30 and width 60. Returns that width, or 0 with the view untouched when the bitmap
	 * height or maxWidth is not positive.
	 */
	final int scaleImageToWidth(Bitmap bitmap, ImageView imageView,
			float maxWidth) {
		int realWidth = 0;
		float bmpHeight = bitmap.getHeight();
		float bmpWidth = bitmap.getWidth();
		if (bmpHeight > 0 && maxWidth > 0) {
			float scale = maxWidth - DensityUtils.getInstance().dpToPx(appContext, 5); // margin
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			lp.width = (int) (bmpWidth / bmpHeight * scale);
			lp.height = (int) scale;
			realWidth = lp.width;

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(lp);
			imageView.setImageBitmap(bitmap);
		}
		return realWidth;
	}

	/**
	 * Prefixes the text with enough spaces, measured with the view's own paint, to cover bmpWidth
	 * plus rmargin pixels. Example: bmpWidth 60, rmargin 6 and an 8 px space give ceil(66 / 8) = 9
	 * spaces. With bmpWidth 0 or less the text is not set at all.
	 */
	final void padText(int bmpWidth, TextView textView, String text, int rmargin) {
		if (bmpWidth > 0) {
			Paint paint = textView.getPaint();
			float spaceLen = paint.measureText(" ");
			int spaceCnt = (int) Math.ceil((bmpWidth + rmargin) / spaceLen);

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < spaceCnt; i++) {
				sb.append(" ");
			}
			sb.append(text);
			textView.setText(sb.toString());
		}
	}

	private void bindSpec() {
		// The spec section shows only for SALE_TYPE_ADD_CART products; any other sale type hides
		// the section and its divider.
		int visibility = merchandise.productDetail.saleType == ProductDetail.SALE_TYPE_ADD_CART ? View.VISIBLE
				: View.GONE;
		specLayout.setVisibility(visibility);
		// the divider only shows when a section above is visible
		specLine.setVisibility(hasVisibleSection ? visibility : View.GONE);

		if (visibility == View.VISIBLE) {
			subRoot.setVisibility(View.VISIBLE);
			hasVisibleSection = true;

			if (!CollectionUtils
					.isEmpty(merchandise.productDetail.specDesc)) {
				// The text is reset to specDesc, or cleared when it is empty, and the process line
				// below is appended to it.
				specItemText
						.setText(merchandise.productDetail.specDesc);
			} else {
				specItemText.setText("");
			}

			if (merchandise.hasProcessSelect()) {

				// Only the first selected process is used; if none is selected or its description
				// is empty, nothing is appended.
				String specDesc = null;
				for (ProcessSelect ps : merchandise.productDetail.dealManner) {
					if (ps.selected) {
						specDesc = ps.processDesc;
						break;
					}
				}

				if (!CollectionUtils.isEmpty(specDesc)) {
					specItemText.append(appContext.getResources().getString(
							R.string.detail_main_spec_content_weight_process,
							specDesc));
				}
			}

			// Set on every bind, replacing any earlier listener.
			specLayout.setOnClickListener(new SpecClickListener(this));
		}
	}

	private void bindProperties() {
		// properties
		List<PropertyItem> propertyList = merchandise.productDetail.property;
		if (CollectionUtils.isEmpty(propertyList)) {
			propertyContainer.setVisibility(View.GONE);
			propertyLine.setVisibility(View.GONE);
		} else {
			// Old rows are removed first so binding again does not duplicate them.
			propertyContainer.removeAllViews();
			propertyContainer.setVisibility(View.VISIBLE);
			propertyLine.setVisibility(hasVisibleSection ? View.VISIBLE : View.GONE);
			subRoot.setVisibility(View.VISIBLE);
			hasVisibleSection = true;

			LayoutInflater inflater = LayoutInflater.from(activity);
			for (int j = 0; j < propertyList.size(); j++) {
				// A divider goes before every row but the first, so n properties give n - 1
				// dividers.
				if (j > 0) {
					View v = inflater.inflate(R.layout.view_detail_main_line,
							propertyContainer, false);
					propertyContainer.addView(v);
				}

				PropertyItem propertyItem = propertyList.get(j);

				View item = inflater.inflate(
						R.layout.view_detail_property_item, propertyContainer,
						false);

				TextView nameText = (TextView) item
						.findViewById(R.id.tv_detail_property_name);

				TextView valueText = (TextView) item
						.findViewById(R.id.tv_detail_property_value);

				nameText.setText(propertyItem.name);
				valueText.setText(propertyItem.value);
				propertyContainer.addView(item);
			}
		}
	}

	private void bindFreight() {
		// freight
		if (CollectionUtils.isEmpty(merchandise.productDetail.freight)) {
			freightLayout.setVisibility(View.GONE);
			freightLine.setVisibility(View.GONE);
		} else {
			freightLayout.setVisibility(View.VISIBLE);
			freightLine.setVisibility(hasVisibleSection ? View.VISIBLE : View.GONE);
			subRoot.setVisibility(View.VISIBLE);
			hasVisibleSection = true;

			freightText.setText(merchandise.productDetail.freight);
		}
	}

	/**
	 * Returns the URL at the carousel's current index, or an empty string while no data has been
	 * bound.
	 */
	public String getCurrentPicUrl() {
		if (merchandise != null) {
			return merchandise.productDetail.sm_pic_list.get(pager
					.getCurrentItem());
		}
		return "";
	}
}
