/*
 * EditText that puts a clear icon in the right compound-drawable slot; a touch released over that
 * icon empties the field. The view registers itself as its own focus listener and text watcher in
 * init, so focus and text events first update the icon and are then passed on to
 * FocusStateListener and TextChangeCallback. The back key clears focus before the input method
 * handles it.
 */
package com.rt.market.fresh.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.rt.market.fresh.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Set through setFocusChangeListener because init takes setOnFocusChangeListener for this view
     * itself; calling setOnFocusChangeListener would replace the icon handling.
     */
    private FocusStateListener focusListener;
    private Drawable clearIcon;
    private float iconSize;
    /**
     * Mirrors focus so onTextChanged only shows the icon while the field is focused.
     */
    private boolean hasFocus;
    /**
     * When false, setClearIconVisible does nothing and touches on the icon do not clear the text.
     */
    private boolean clearEnabled = true;
    private TextChangeCallback textCallback;

    public interface TextChangeCallback {

        void beforeTextChanged2(CharSequence s, int start, int count, int after);

        void onTextChanged2(CharSequence s, int start, int before, int count);

        void afterTextChanged2(Editable editable);

    }

    public interface FocusStateListener {

        void onFocusStateChanged(boolean hasFocus);

    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void setOnTextWatcher(TextChangeCallback callback) {
        textCallback = callback;
    }

    public void setClearEnable(boolean enabled) {
        clearEnabled = enabled;
    }

    private void init(Context context, AttributeSet attrs) {
        // A right drawable given in the layout is reused as the icon; the default is only loaded
        // when none is set.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_selector);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // index 0: icon size, index 1: whether the icon is shown initially
        iconSize = a.getDimension(0, 0);
        boolean showIcon = a.getBoolean(1, false);
        a.recycle();

        // setCompoundDrawables draws using the drawable's own bounds, so bounds must be set here
        // or the icon would not show.
        if (iconSize > 0) {
            clearIcon.setBounds(0, 0, (int) iconSize, (int) iconSize);
        } else {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                    clearIcon.getIntrinsicHeight());
        }

        setClearIconVisible(showIcon);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public boolean isTextEmpty() {
        return (getText().toString() == null || getText().toString().equals(""));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area runs from the start of the total right padding to the inner padding
            // edge. For example, with width 300, total right padding 50 and right padding 10, an x
            // between 250 and 290 clears the text.
            if (clearEnabled && getCompoundDrawables()[2] != null) {
                // clear the text when the touch ends on the clear icon
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }

        // Still runs for a clearing touch, so the usual cursor and focus handling goes on;
        // setText("") also triggers onTextChanged, which hides the icon.
        return super.onTouchEvent(event);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // Gaining focus shows the icon only if text already exists; losing focus always hides
            // it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusStateChanged(hasFocus);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        if (clearEnabled) {
            Drawable right = visible ? clearIcon : null;
            // Keeps the left, top and bottom drawables and swaps only the right one.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus && clearEnabled) {
            setClearIconVisible(s.length() > 0);
        }

        if (textCallback != null) {
            textCallback.onTextChanged2(s, start, before, count);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textCallback != null) {
            textCallback.beforeTextChanged2(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textCallback != null) {
            textCallback.afterTextChanged2(s);
        }
    }

    public void setFocusChangeListener(FocusStateListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // This runs on both key down and key up. Clearing focus here makes onFocusChange hide the
        // icon and tell the focus listener false; the event is still passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            this.clearFocus();
        }

        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
    }
}
