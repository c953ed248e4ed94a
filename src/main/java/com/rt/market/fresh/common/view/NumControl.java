/*
 * Quantity stepper made of a minus button, a number field of at most two digits and a plus button.
 * The listener classes in this package all work directly on its package-visible fields: num is the
 * count, minLimit and maxLimit bound it with -1 meaning unset, and rate is the step. Button clicks
 * change num and call updateNum, which writes the text. Typed text goes through NumTextWatcher,
 * which clamps the value, updates the icons and reports onNumChanged with tag.
 */
package com.rt.market.fresh.common.view;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.rt.market.fresh.R;
import lib.core.util.CollectionUtils;

public class NumControl extends LinearLayout { 

	/**
	 * -1 means no upper bound; otherwise setMaxlimit caps it at 99.
	 */
	int maxLimit = -1;
	int minLimit = -1;
	/**
	 * The current count, changed directly by the click listeners and the text watcher.
	 */
	int num = 1;
	OnNumChangeListener changeListener;
	OnNumClickListener clickListener;
	private Context context;
	private ImageButton minButton;
	private ImageButton plusButton;
	EditText editText;
	/**
	 * Last parsed value NumTextWatcher handled; an equal value is skipped, so rewriting the same
	 * text does not repeat the work.
	 */
	int lastNum = -1;
	/**
	 * Handed back unchanged in onNumChanged so a caller can tell which control changed.
	 */
	Object tag;
	/**
	 * Set by EditKeyListener on each key; onLayout then writes minLimit into the field once and
	 * clears the flag.
	 */
	boolean needsMinFix;

	/**
	 * Step used by the plus and minus buttons.
	 */
	int rate = 1;

	/**
	 * Static bridge that lets the listener classes reach the private applyNum.
	 */
	static void updateNum(NumControl control, int n, boolean animate) {
		control.applyNum(n, animate);
	}

	public NumControl(Context context) {
		this(context,null);
	}

	public NumControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflates num_control into this layout and wires all listeners; the layout must contain
		// the min, plus and editNum ids.
		initViews(LayoutInflater.from(context).inflate(R.layout.num_control,this,true));
	}

	private void initViews(View view){
		minButton = (ImageButton) view.findViewById(R.id.min);
		plusButton = (ImageButton) view.findViewById(R.id.plus);
		editText = (EditText) view.findViewById(R.id.editNum);
		minButton.setOnClickListener(new MinClickListener(this));
		plusButton.setOnClickListener(new PlusClickListener(this));
		editText.addTextChangedListener(new NumTextWatcher(this));
		editText.setOnEditorActionListener(new EditorDoneListener(this));
		editText.setOnFocusChangeListener(new EditFocusChangeListener(this));
		editText.setOnKeyListener(new EditKeyListener(this));
		editText.setOnClickListener(new EditClickListener(this));
	}
	
	/**
	 * Ends an edit or a button press: hides the cursor, fills an empty field with 1, shows
	 * minLimit when num is at or below it, and closes the soft keyboard. Each setText here
	 * re-enters NumTextWatcher.
	 */
	final void normalizeInput() {
		editText.setCursorVisible(false);
		if(CollectionUtils.isEmpty(editText.getText().toString())){
			editText.setText("1");
		}
		if (num <= minLimit)
			editText.setText(String.valueOf(minLimit));
		InputMethodManager inputmethodmanager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmethodmanager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	public void setOnNumChangeListener(OnNumChangeListener numChangeListener,Object tag) {
		this.changeListener = numChangeListener;
		this.tag = tag;
	}
	
	/**
	 * 设置数量控件的点击回调函数
	 * @param numControlOnCLickListener
	 */
	public void setNumControlOnCLickListener(OnNumClickListener numControlOnCLickListener) {
		this.clickListener = numControlOnCLickListener;
	}
	
	/**
	 * Only the icon changes and the button stays clickable; onMinLimit fires only when disabling
	 * with notifyLimit true.
	 */
	public void updateMinButton(boolean enabled, boolean notifyLimit) {
		minButton.setImageResource(enabled ? R.drawable.icon_reduce_n : R.drawable.icon_reduce_d);
		if (!enabled && changeListener != null && notifyLimit)
			changeListener.onMinLimit(num);
	}

	public void updatePlusButton(boolean enabled, boolean notifyLimit) {
		plusButton.setImageResource(enabled ? R.drawable.icon_add_n : R.drawable.icon_add_d);
		if (!enabled) {
			if (changeListener != null && notifyLimit)
				changeListener.onMaxLimit(num);
			// When plus is disabled the cursor moves to the end of the text.
			Selection.setSelection(editText.getText(), editText.getText().length());
		}
	}
	
	public void setNumEnable(boolean enabled) {
		minButton.setEnabled(enabled);
		plusButton.setEnabled(enabled);
		editText.setEnabled(enabled);
		minButton.setImageResource(enabled ? R.drawable.icon_reduce_n : R.drawable.icon_reduce_d);
		plusButton.setImageResource(enabled ? R.drawable.icon_add_n : R.drawable.icon_add_d);
	}
	
	/**
	 * Values above 99 are ignored. Empty text resets num to minLimit, or 1 if unset, and leaves
	 * the field alone. Otherwise curNum is raised to minLimit and stored. It is written only if it
	 * differs from the parsed text, which avoids a needless pass through the watcher. Example:
	 * minLimit 3, curNum 2, text "2" gives num 3 and field "3".
	 */
	private void applyNum(int curNum, boolean animate) {
		if (curNum <= 99) {
			String text = editText.getText().toString();
			if (CollectionUtils.isEmpty(text)) {
				if (minLimit != -1)
					num = minLimit;
				else
					num = 1;
			} else {
			    //若当前num是小于最小的限制值则修正值为最小值
			    if (minLimit != -1) {
			        if (curNum <= minLimit) {
			            curNum = minLimit;
			        }
				}
				num = curNum;
				if (curNum != Integer.parseInt(text))
					editText.setText(String.valueOf(curNum));
				if (animate)
					playBounceAnimation();
			}
		}
	}
	
	public void setNum(int n) {
		applyNum(n, false);
	}

	/**
	 * Scales the field to 1.5, then 0.7, then back to 1 on both axes together over 800 ms.
	 */
	private void playBounceAnimation() {
		ValueAnimator bouncex = com.nineoldandroids.animation.ObjectAnimator.ofFloat(editText, "scaleX", new float[] {
				1.0F, 1.5F, 0.7F, 1.0F });
		bouncex.setDuration(800L);
		bouncex.setInterpolator(new DecelerateInterpolator());
		ValueAnimator bouncey = com.nineoldandroids.animation.ObjectAnimator.ofFloat(editText, "scaleY",
				new float[] { 1.0F, 1.5F, 0.7F, 1.0F });
		bouncey.setDuration(800L);
		bouncey.setInterpolator(new DecelerateInterpolator());
		com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
		set.play(bouncex).with(bouncey);
		set.start();
	}

	/**
	 * Example: setMaxlimit(150) stores 99; with minLimit 5, setMaxlimit(3) stores 5.
	 */
	public void setMaxlimit(int n) {
		maxLimit = n <= 99 ? n : 99;
		if (n < minLimit)
			maxLimit = minLimit;
	}
	
	/**
	 * Values above 99 are ignored. The minus icon greys without a callback when num is not above
	 * n. maxLimit is raised to n even when it is unset (-1), and equal limits lock the plus
	 * button, so call setMaxlimit afterwards to allow increases.
	 */
	public void setMinlimit(int n) {
		if (n <= 99) {
			minLimit = n;
			if (num > n)
				updateMinButton(true, false);
			else
				updateMinButton(false, false);
			if (maxLimit < n)
				maxLimit = n;
		}
	}
	
	/**
	 * Reads the field rather than num, so an empty field gives 0 although num is then minLimit or
	 * 1.
	 */
	public int getNum() {
		String text = editText.getText().toString();
		if (CollectionUtils.isEmpty(text))
			return 0;
		else
			return Integer.parseInt(text);
	}
	
	/**
	 * Without this listener, losing focus no longer runs normalizeInput.
	 */
	public void detachFocusListener() {
		editText.setOnFocusChangeListener(null);
	}
	
	public android.widget.ImageButton getPlus() {
		return plusButton;
	}

	public android.widget.ImageButton getMin() {
		return minButton;
	}
	
	public android.widget.EditText getEditNum() {
		return editText;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}
	
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed ,l ,t ,r ,b);
        // Only after a key event, and only while num is at or below a set minLimit, the field is
        // rewritten to minLimit once.
        if (minLimit != -1 && num <= minLimit && needsMinFix) {
            editText.setText(String.valueOf(minLimit));
            editText.setCursorVisible(false);
            needsMinFix = false;
        }
    }
	
	public static interface OnNumClickListener {
		void onPlusClick();
		void onMinClick();
		void onEditClick();
	}
	
	public static interface OnNumChangeListener {

		void onMinLimit(int num);

		void onNumChanged(int num, Object tag);

		void onMaxLimit(int num);
	}

}
