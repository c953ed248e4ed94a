/*
 * Text field that shows a clear icon in its right compound drawable slot while it is focused and
 * non-empty, and empties itself when that icon area is tapped. In init it registers itself as its
 * own focus and text listener, then forwards text events to an optional TextChangeListener and
 * focus changes to an optional FocusChangeListener. The clearEnable flag gates both drawing and
 * tapping the icon. Pressing back before the input method sees it clears focus, which hides the
 * icon through onFocusChange.
 */
package com.rt.market.fresh.address.view;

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

/**
 * 带清除内容按钮的文本输入框
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * 字符改变的事件监听对象
     */
    private TextChangeListener textWatcher;
    /**
     * 清除按钮的图标
     */
    private Drawable clearIcon;
    /**
     * 清除按钮图标尺寸
     */
    private float clearIconSize;
    /**
     * 标记输入框是否已获取焦点
     */
    private boolean hasFocus;

    /**
     * When false, setClearIconVisible leaves the drawables untouched and taps on the right edge
     * are ignored, so turning it off while the icon is shown leaves the icon drawn.
     */
    private boolean clearEnable = true;  // 清空按钮是否可用

    private FocusChangeListener focusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * 设置文本字符变化监听事件
     */
    public void setOnTextWatcher(TextChangeListener listener) {
        textWatcher = listener;
    }

    public void setClearEnable(boolean flag) {
        clearEnable = flag;
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * A right drawable given in the layout takes precedence over the default delete_selector icon.
     * Styleable index 0 is the icon size and index 1 is whether to show the icon at first. A size
     * of 0 means the icon's intrinsic size; 24dp read as 72px on a 3x screen gives 72x72 bounds.
     */
    private void init(Context context, AttributeSet attrs) {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_selector);
        }

        //可获得自定义属性的实例
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // 获取属性，属性没有配置则默认为false
        clearIconSize = array.getDimension(0, 0);
        boolean show = array.getBoolean(1, false);
        array.recycle();

        // Bounds must be set before setCompoundDrawables, which draws the drawable at its current
        // bounds.
        if (clearIconSize > 0) {
            clearIcon.setBounds(0, 0, (int) clearIconSize, (int) clearIconSize);
        } else {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        // 默认隐藏
        setClearIconVisible(show);

        // Registering itself here keeps the icon in step with focus and text. Replacing the focus
        // listener through setOnFocusChangeListener would break that, so outside code should use
        // setFocusChangeListener.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 判断输入框内容是否为空
     */
    public boolean isTextEmpty() {
        String text = this.getText().toString();
        return text == null || text.equals("");
    }

    /**
     * 当手指离开事件才算一次完整的触屏事件
     */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Only the finger-up event is checked, and the event still goes to super, so normal cursor
        // and focus handling happens. The hit area is the span between the icon's left edge and
        // the right padding: width 500, total right padding 60 and right padding 10 accept x
        // between 440 and 490.
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            if (clearEnable && getCompoundDrawables()[2] != null) {
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing the text fires onTextChanged, which hides the icon again while the
                    // field is focused.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View textView, boolean hasFocus) {
        // The stored flag lets onTextChanged show the icon only while the field is focused.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChanged(hasFocus);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        if (clearEnable) {
            Drawable drawable = (visible ? clearIcon : null);
            // The other three compound drawables are read again and passed back, so only the right
            // slot changes.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable,
                    getCompoundDrawables()[3]);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (hasFocus && clearEnable) {
            setClearIconVisible(text.length() > 0);
        }
        if (null != textWatcher) {
            textWatcher.onTextChanged(text, start, before, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (null != textWatcher) {
            textWatcher.onBeforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != textWatcher) {
            textWatcher.onAfterTextChanged(s);
        }
    }

    /**
     * 输入框焦点改变的事件监听对象接口
     */
    public interface FocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

    /**
     * 输入框字符改变的事件监听对象接口
     */
    public static interface TextChangeListener {

        public void onTextChanged(CharSequence s, int start, int before, int count);

        public void onBeforeTextChanged(CharSequence s, int start, int count, int after);

        public void onAfterTextChanged(Editable s);

    }


    /**
     * 设置输入框焦点改变的事件监听对象
     */
    public void setFocusChangeListener(FocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Catching back before the input method lets the field drop focus even while the keyboard
        // is open. That hides the icon and notifies focusListener, and the event still continues
        // to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
