/*
 * Quantity stepper view that inflates a layout with a minus button, an editable number field and a
 * plus button, and keeps the value in num with optional bounds minLimit and maxLimit, where -1
 * means unset. Listener classes in this package read and write its package-private fields
 * directly. Button clicks step num by rate and clamp it, NumTextWatcher clamps typed text and
 * reports it to NumChangeListener, and losing focus runs commitInput. applyNum writes num back
 * into the field, but the two can still differ.
 */
package com.rt.market.fresh.detail.view;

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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.rt.market.fresh.R;
import lib.core.util.CollectionUtils;

public class DetailNumControl extends LinearLayout {

	/**
	 * -1 means no upper cap. setMaxLimit raises it to at least minLimit, and setMinLimit raises a
	 * set one.
	 */
	int maxLimit = -1;

	/**
	 * Lower bound, -1 when unset; once set, values at or below it are replaced by it in applyNum,
	 * commitInput, onLayout and NumTextWatcher.
	 */
	int minLimit = -1;

	/**
	 * Current value; it can differ from the field's text, for example when the text is empty, so
	 * getNum reads the text instead.
	 */
	int num = 1;

	private ImageButton minButton;

	private ImageButton plusButton;

	EditText editNum;
	/**
	 * Set by EditKeyListener on any key event and cleared by onLayout once it has clamped the
	 * text.
	 */
	boolean keyPressed;
	/**
	 * Last number NumTextWatcher handled; -1 after empty text, so whatever number is typed next
	 * gets handled.
	 */
	int lastValue = -1;

	private Context context;

	/**
	 * 每次数字变化的幅度
	 */
	int rate = 1;

	public interface NumChangeListener {
		void onNumChanged(int num, Object tag);

		void onMaxReached(int num);

		void onMinReached(int num);
	}

	public interface NumControlClickListener {
		void onPlusClick();

		void onMinusClick();

		void onEditClick();
	}
	
	NumChangeListener numListener;

	NumControlClickListener clickListener;

	Object tag;

	public DetailNumControl(Context context) {
		this(context, null);
	}

	public DetailNumControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.detail_num_control, this, true);
		bindViews(contentView);
	}

	private void bindViews(View contentView) {
		//minus_and_plus
		minButton = (ImageButton) contentView.findViewById(R.id.min);
		plusButton = (ImageButton) contentView.findViewById(R.id.plus);
		editNum = (EditText) contentView.findViewById(R.id.editNum);

		minButton.setOnClickListener(new MinusClickListener(this));
		plusButton.setOnClickListener(new PlusClickListener(this));
		
		editNum.addTextChangedListener(new NumTextWatcher(this));
		editNum.setOnEditorActionListener(new EditorActionListener(this));
		editNum.setOnFocusChangeListener(new FocusChangeListener(this));
		editNum.setOnKeyListener(new EditKeyListener(this));
		editNum.setOnClickListener(new EditClickListener(this));
		
		// The field takes no input until setNumEnable(true) enables it.
		editNum.setEnabled(false);
		
	}


	/**
	 * Empty text becomes "1" and a num at or below minLimit becomes minLimit text; each setText
	 * runs NumTextWatcher, which may clamp and report it. The keyboard is hidden last.
	 */
	final void commitInput() {
		editNum.setCursorVisible(false);
		String value = editNum.getText().toString();
		if (CollectionUtils.isEmpty(value)) {
			editNum.setText("1");
		}
		if(num<=minLimit){
			editNum.setText(String.valueOf(minLimit));
		}
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(editNum.getWindowToken(), 0);
	}


	public void setNumListener(NumChangeListener l, Object tag) {
		this.numListener = l;
		this.tag = tag;
	}

	public void setNumControlOnCLickListener(NumControlClickListener l){
		this.clickListener = l;
	}

	/**
	 * Only swaps the icon and leaves the button clickable; onMinReached fires only when disabling
	 * from a user tap (isManual).
	 */
	public void updateMinButton(boolean enable, boolean isManual){
		minButton.setImageResource(enable ? R.drawable.icon_reduce_n : R.drawable.icon_reduce_d);
		if (!enable && numListener != null && isManual) {
			numListener.onMinReached(num);
		}
	}
	
	public void updatePlusButton(boolean enable, boolean isManual){
		plusButton.setImageResource(enable ? R.drawable.icon_add_n : R.drawable.icon_add_d);
		if (!enable) {
			if (numListener != null && isManual) {
				numListener.onMaxReached(num);
			}
			Selection.setSelection(editNum.getText(), editNum.getText().length());
		}
	}
	
	public void setNumEnable(boolean enable){
		minButton.setEnabled(enable);
		plusButton.setEnabled(enable);
		editNum.setEnabled(enable);
		minButton.setImageResource(enable ? R.drawable.icon_reduce_n : R.drawable.icon_reduce_d);
		plusButton.setImageResource(enable ? R.drawable.icon_add_n : R.drawable.icon_add_d);
	}

	/**
	 * Empty text resets num to minLimit or 1 without touching the text or animating. Otherwise num
	 * is raised to minLimit if needed and written back only when it differs from the text, e.g.
	 * minLimit 2, num 1, text "3" gives num 2 and text "2". maxLimit is not applied here, and
	 * parseInt throws NumberFormatException on non-integer text.
	 */
	void applyNum(int num, boolean useAnim) {
		String val = editNum.getText().toString();
		if (CollectionUtils.isEmpty(val)) {
			if (minLimit != -1) {
				this.num = minLimit;
			} else {
				this.num = 1;
			}
		} else {
			int tempNum = num;
			if (minLimit != -1 && tempNum <= minLimit) {
				tempNum = minLimit;
			}
			this.num = tempNum;
			if(tempNum != Integer.parseInt(val)){
				editNum.setText(String.valueOf(tempNum));
			}
			if (useAnim) {
				startScaleAnimation();
			}
		}
	}

	public void setNum(int num){
		applyNum(num, false);
	}
	private void startScaleAnimation() {
		float sx[] = { 1f, 1.5f, 0.7f, 1f };
		ValueAnimator animator = ObjectAnimator.ofFloat(editNum, "scaleX", sx);
		animator.setDuration(800L);
		animator.setInterpolator(new DecelerateInterpolator());

		float sy[] = { 1f, 1.5f, 0.7f, 1f };
		ValueAnimator aniy = ObjectAnimator.ofFloat(editNum, "scaleY", sy);
		aniy.setDuration(800L);
		aniy.setInterpolator(new DecelerateInterpolator());

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(animator).with(aniy);
		animSet.start();
	}


	/**
	 * Example: minLimit 5 and setMaxLimit(3) store 5; with minLimit -1 any value is stored as
	 * given.
	 */
	public void setMaxLimit(int maxLimit) {
		if(maxLimit < minLimit){
			maxLimit = minLimit;
		}
		this.maxLimit = maxLimit;
	}

	/**
	 * Updates the minus icon without callbacks and raises an already set maxLimit to the new
	 * minimum.
	 */
	public void setMinLimit(int minLimit) {
		this.minLimit = minLimit;
		if(num > minLimit){
			updateMinButton(true, false);
		}else{
			updateMinButton(false, false);
		}
		if(maxLimit != -1 && maxLimit < minLimit){
			maxLimit = minLimit;
		}
	}

	public int getNum(){
		String value = editNum.getText().toString();
		return CollectionUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
	}

	/**
	 * After a key press, a num at or below minLimit is written back as minLimit on the next layout
	 * pass and the cursor is hidden.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (minLimit != -1 && num <= minLimit && keyPressed) {
			editNum.setText(String.valueOf(minLimit));
			editNum.setCursorVisible(false);
			keyPressed = false;
		}
	}

	/**
	 * Without the focus listener, losing focus no longer runs commitInput.
	 */
	public void clearFocusListener() {
		editNum.setOnFocusChangeListener(null);		
	}

	public ImageButton getPlus() {
		return plusButton;
	}

	public ImageButton getMin() {
		return minButton;
	}
	
	public EditText getEditNum() {
		return editNum;
	}

	public void setRate(int rate){
		this.rate = rate;
	}

}
