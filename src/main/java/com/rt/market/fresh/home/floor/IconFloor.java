/*
 * Binds a floor of up to ten icons laid out as two rows of five. onBindViewHolder passes
 * module.picList to fillIcons. fillIcons maps each list index to a cell in lineOne or lineTwo
 * through getIconLayout, fills cells that have a picture with bindIcon and blanks the others with
 * clearIcon. When CollectionUtils reports picList empty, fillIcons is skipped and the cells keep
 * their previous content.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.HomeModule;
import com.rt.market.fresh.home.bean.HomePic;

import java.util.List;

import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;

/**
 * 首页图标楼层，两行共十个图标
 */
public class IconFloor extends BaseHomeFloor {

	private static final int ICONS_PER_PAGE = 10;
	private static final int ICONS_PER_LINE = 5;

	public static IconFloor newInstance(Context context, HomeModule module,
			OnFloorClickListener listener) {
		return new IconFloor(context, module, listener);
	}

	private IconFloor(Context context, HomeModule module,
			OnFloorClickListener listener) {
		super(context, module, listener);
	}

	@SuppressWarnings("deprecation")
    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		inflateView(R.layout.view_home_icon_page, parent);
		return new IconPageHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder != null && holder instanceof IconPageHolder) {
			IconPageHolder iconHolder = (IconPageHolder) holder;
			if (!CollectionUtils.isEmpty(module.picList)) {
				fillIcons(iconHolder, module.picList);
			}
		}
	}

	@Override
	public int getItemViewType() {
		return FloorType.HOME_ICON_PAGE.getCode();
	}

	private void fillIcons(IconPageHolder iconHolder, List<HomePic> picList) {
		int i, iconCount = picList.size();
		// Pictures past the tenth get a null layout from getIconLayout, which bindIcon ignores, so
		// a list of 12 shows the first 10.
		for (i = 0; i < iconCount; i++) {
			HomePic pic = picList.get(i);
			bindIcon(getIconLayout(iconHolder, i), pic, i + 1);
		}
		// A reused holder may still show icons from an earlier bind. With 3 pictures, cells 3 to 9
		// are blanked.
		if (iconCount < ICONS_PER_PAGE) {// 把剩下的icon清空
			for (; iconCount < ICONS_PER_PAGE; iconCount++) {
				clearIcon(getIconLayout(iconHolder, iconCount));
			}
		}
	}

	private LinearLayout getIconLayout(IconPageHolder iconHolder, int index) {
		LinearLayout layout = null;
		// Indexes 0 to 4 map to lineOne children and 5 to 9 map to lineTwo children at index minus
		// 5, so index 7 gives lineTwo child 2. Any other index gives null.
		if (index < ICONS_PER_LINE) {
			layout = (LinearLayout) iconHolder.lineOne.getChildAt(index);
		} else if (index < ICONS_PER_PAGE) {
			layout = (LinearLayout) iconHolder.lineTwo
					.getChildAt(index - ICONS_PER_LINE);
		}
		return layout;
	}

	private void bindIcon(LinearLayout iconLayout, HomePic pic, int postion) {
		if (iconLayout != null) {
			// Each icon cell must hold the image as child 0 and the title as child 1.
			SimpleDraweeView image = (SimpleDraweeView) iconLayout
					.getChildAt(0);
			loadIcon(image, pic.imgUrl);
			TextView name = (TextView) iconLayout.getChildAt(1);
			name.setText(pic.title);

			// postion is 1-based as passed by fillIcons, and the link URL is passed both as the
			// link and as the final argument.
			listener.onPicClick(iconLayout, pic.linkUrl, "100059", postion, pic.linkUrl);
		}
	}

	private void clearIcon(LinearLayout iconLayout) {
		if (iconLayout != null) {
			SimpleDraweeView image = (SimpleDraweeView) iconLayout
					.getChildAt(0);
			image.setImageURI("");
			TextView name = (TextView) iconLayout.getChildAt(1);
			name.setText(null);
			// With the listener removed, a blank cell has no click handler.
			iconLayout.setOnClickListener(null);
		}
	}

	private void loadIcon(SimpleDraweeView imageView, String iconPath) {
		// For example, below API 17 "a/b.png.webp" is loaded as "a/b.png". On those versions
		// iconPath must be non-null because endsWith is called on it.
		if (ProcessUtils.getInstance().getSdkVersion() < 17 && iconPath.endsWith(".png.webp")) {// API 17 以下改用 png
			iconPath = iconPath.replace(".png.webp", ".png");
		}
		loadImage(imageView, iconPath);
	}

	private static class IconPageHolder extends RecyclerView.ViewHolder {
		public LinearLayout lineOne;
		public LinearLayout lineTwo;

		public IconPageHolder(View view) {
			super(view);
			lineOne = (LinearLayout) view.findViewById(R.id.layout_icon_line_one);
			lineTwo = (LinearLayout) view.findViewById(R.id.layout_icon_line_two);
		}
	}
}
