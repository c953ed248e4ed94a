/*
 * Bottom popup with a wheel for choosing an address tag from a list of PickerItem. The constructor
 * inflates the layout and wires the back, confirm and dismiss listeners. show selects the item
 * whose key matches, then displays the window and dims the host Activity. The wheel listener
 * updates selectedIndex as the user scrolls, confirm reports that item to TagSelectListener, and
 * any dismissal restores full brightness. setListener must be called before back or confirm is
 * pressed.
 */
package com.rt.market.fresh.address.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.loopview.LoopView;
import com.loopview.PickerItem;
import com.rt.market.fresh.R;
import lib.core.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址标签选择弹窗
 */
public class TagSelectPopup {

	private Context context;
	private View anchor;
	private LoopView loopView;
	PopupWindow popupWindow;
	private List<PickerItem> items = new ArrayList<PickerItem>();
	/**
	 * Index into items that confirm reads. show and WheelSelectListener write it, and it starts at
	 * 0.
	 */
	int selectedIndex;

	public TagSelectPopup(Context context, View anchor,List<PickerItem> items) {
		this.context = context;
		this.anchor = anchor;
		this.items = items;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_add_address_tags_select, null);
		// Full screen width, content height, and focusable, so it takes input while shown.
		popupWindow = new PopupWindow(view, ProcessUtils.getInstance().getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
		loopView = (LoopView) view.findViewById(R.id.loop_select_town);
		loopView.setTextSize(16f);
		loopView.initDefaultStyle();
		loopView.setInitPosition(0);

		view.findViewById(R.id.pop_back).setOnClickListener(new PopupBackListener(this));
		view.findViewById(R.id.pop_confirm).setOnClickListener(new PopupConfirmListener(this));
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.GradientAnim);
		// A background drawable is set together with outside touchability so that a touch outside
		// the window dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	/**显示窗口*/
	public void show(String tagKey) {
		// If no key matches, selectedIndex keeps its previous value: 0 on the first show, or the
		// last scrolled index later.
		if (this.items != null && this.items.size() > 0) {
			for (int i =0;i < items.size();++i) {
				PickerItem item = items.get(i);
				if (item.key.equals(tagKey)) {
					selectedIndex = i;
					break;
				}
			}
		}
		loopView.setCurrentItem(selectedIndex);
		loopView.setItems(items);
		// A new wheel listener is attached on each show and replaces the previous one.
		loopView.setListener(new WheelSelectListener(this));
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		setBackgroundAlpha(0.5f);
	}

	/**
	 * Reports the item at selectedIndex before dismissing; the dismissal then runs
	 * PopupDismissListener.
	 */
	final void confirm() {
		listener.onSelected(items.get(selectedIndex));
		popupWindow.dismiss();
	}

	/**
	 * context must be an Activity, since its window is cast and changed. Alpha 1 also clears
	 * FLAG_DIM_BEHIND; any other value, such as 0.5 from show, sets it.
	 */
	void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
		params.alpha = alpha;
		if (alpha == 1f) {
			((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		((Activity) context).getWindow().setAttributes(params);
	}

	/**
	 * 标签选择回调
	 */
	public interface TagSelectListener {
		// 选中一项回调
		void onSelected(PickerItem item);
		// 点了返回
		void back();
	}

	TagSelectListener listener;  // 选项监听器

	public void setListener(TagSelectListener listener) {
		this.listener = listener;
	}

}
