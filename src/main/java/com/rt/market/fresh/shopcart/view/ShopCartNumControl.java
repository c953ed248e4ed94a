/*
 * Quantity stepper view made of a minus button, a number field and a plus button inflated from a
 * layout, holding a count and optional min and max limits where -1 means none. Callers set the
 * limits and the count through the public setters. Every text change goes through NumTextWatcher,
 * which swaps the button images and writes num back through applyNum. The images only reflect the
 * limits; the buttons stay clickable unless setNumEnable(false) is called. No click listeners are
 * set in this class; getPlus, getMin and getEditNum expose the views for that.
 */
package com.rt.market.fresh.shopcart.view;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.rt.market.fresh.R;

import lib.core.util.CollectionUtils;

public class ShopCartNumControl extends LinearLayout {
    private Context context;
    private ImageButton minButton, plusButton;
    /**
     * Package-private so that NumTextWatcher can move the cursor in it.
     */
    EditText numEditText;
    public interface NumChangeListener {
        void onNumChanged(int num);
        void onNumChangedTagged(int num, Object tag);
        void onNumClamped(int num);
    }
    private boolean numEnabled;



    /**
     * Shared with NumTextWatcher. lastNum starts at -1, so the first number seen is handled unless
     * it is -1 itself.
     */
    int maxLimit = -1, minLimit = -1, num = 1, lastNum = -1;

    private Object tag;

    private int rate = 1;

    public ShopCartNumControl(Context context) {
        this(context, null);
    }

    public ShopCartNumControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true the layout's children are added to this LinearLayout, so
        // bindViews finds them through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.shopcart_num_control, this, true);
        bindViews(view);
    }

    private void bindViews(View root) {
        minButton = (ImageButton) root.findViewById(R.id.min);
        plusButton = (ImageButton) root.findViewById(R.id.plus);
        numEditText = (EditText) root.findViewById(R.id.editNum);
        // The watcher is registered before any text is set, so reset and setNum also pass through
        // it; with focus off in both modes the field cannot be typed into and changes only by
        // code.
        numEditText.addTextChangedListener(new NumTextWatcher(this));
        numEditText.setFocusable(false);
        numEditText.setFocusableInTouchMode(false);
    }

    /**
     * Clearing both limits and lastNum before setting "1" makes the watcher treat 1 as new and
     * show both images enabled.
     */
    public void reset() {
        num = 1;
        minLimit = -1;
        maxLimit = -1;
        lastNum = -1;
        numEditText.setText("1");
    }

    /**
     * The toast flag is ignored; only the image changes, and the button's enabled state stays as
     * it was.
     */
    public void updateMinButton(boolean enable, boolean toast) {
        int resId;
        if (enable) {
            resId = R.drawable.icon_reduce_n;
        } else {
            resId = R.drawable.icon_reduce_d;
        }
        minButton.setImageResource(resId);
    }

    public void updatePlusButton(boolean enable, boolean toast) {
        int resId;
        if (enable) {
            resId = R.drawable.icon_add_n;
        } else {
            resId = R.drawable.icon_add_d;
            // Moves the cursor to the end of the text whenever the plus image is disabled.
            Selection.setSelection(numEditText.getText(), numEditText.getText().length());
        }
        plusButton.setImageResource(resId);
    }

    /**
     * Unlike the update methods, this changes the real enabled state of all three views and
     * overrides any limit-based images; the limits are not checked again when enabling.
     */
    public void setNumEnable(boolean enableNum) {
        minButton.setEnabled(enableNum);
        plusButton.setEnabled(enableNum);
        numEditText.setEnabled(enableNum);
        int minResId = enableNum ? R.drawable.icon_reduce_n : R.drawable.icon_reduce_d;
        minButton.setImageResource(minResId);
        int plusResId = enableNum ? R.drawable.icon_add_n : R.drawable.icon_add_d;
        plusButton.setImageResource(plusResId);
    }

    /**
     * On an empty field newNum is ignored: num falls back to minLimit or 1 and the text stays
     * empty. Otherwise num takes newNum and the text is rewritten only when it differs, which runs
     * NumTextWatcher again. Example: text "3", applyNum(4) sets num to 4 and the text to "4", and
     * the watcher then updates the images for 4.
     */
    void applyNum(int newNum, boolean playAnim) {
        String curNum = numEditText.getText().toString();
        boolean emptyNum = CollectionUtils.isEmpty(curNum);
        if (emptyNum) {
            if (minLimit != -1) {
                num = minLimit;
            } else {
                num = 1;
            }
        } else {
            num = newNum;
            int edtNum = Integer.parseInt(curNum);
            if (newNum != edtNum) {
                numEditText.setText(String.valueOf(newNum));
            }
            if (playAnim) {
                playBounceAnimation();
            }
        }
    }

    public void setNum(int num) {
        applyNum(num, false);
    }

    /**
     * Scales the field up to 1.5, down to 0.7 and back to 1 on both axes at once over 800 ms,
     * using the nineoldandroids property-animation classes.
     */
    private void playBounceAnimation() {
        ValueAnimator x = ObjectAnimator.ofFloat(numEditText, "scaleX", new float[]{1.0F, 1.5F, 0.7F, 1.0F});
        x.setDuration(800L);
        x.setInterpolator(new DecelerateInterpolator());

        ValueAnimator y = ObjectAnimator.ofFloat(numEditText, "scaleY", new float[]{1.0F, 1.5F, 0.7F, 1.0F});
        y.setDuration(800L);
        y.setInterpolator(new DecelerateInterpolator());

        AnimatorSet xyAni = new AnimatorSet();
        xyAni.play(x).with(y);
        xyAni.start();
    }
    /**
     * The plus image is judged against num and the requested value before maxLimit is raised to
     * minLimit. Passing -1 while minLimit is set therefore stores minLimit rather than "no limit".
     */
    public void setMaxlimit(int maxlimit) {
        maxLimit = maxlimit;
        if (num < maxlimit) {
            updatePlusButton(true, false);
        } else {
            updatePlusButton(false, false);
        }
        if (maxLimit < minLimit) {
            maxLimit = minLimit;
        }
    }

    /**
     * When maxLimit is unset (-1), any minimum at or above 0 also becomes the maximum;
     * setMinlimit(2) alone caps the count at 2 in the watcher, so setMaxlimit must follow to widen
     * it.
     */
    public void setMinlimit(int minlimit) {
       minLimit = minlimit;
        if (num > minlimit) {
            updateMinButton(true, false);
        } else {
            updateMinButton(false, false);
        }
        if (maxLimit < minLimit) {
            maxLimit = minLimit;
        }
    }

    /**
     * Reads the field rather than num, so an empty field gives 0 even though num then holds
     * minLimit or 1.
     */
    public int getNum() {
        String curNum = numEditText.getText().toString();
        if (CollectionUtils.isEmpty(curNum)) return 0;
        return Integer.parseInt(curNum);
    }

    public ImageButton getPlus() {
        return plusButton;
    }

    public ImageButton getMin() {
        return minButton;
    }

    public EditText getEditNum() {
        return numEditText;
    }

    public void setRate(int r) {
        this.rate = r;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
