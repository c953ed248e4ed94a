/*
 * Catches the back key before the input method sees it. On key-up the field drops focus and then
 * tells the registered callback that the search bar was hidden. The event is still passed to the
 * superclass afterwards, so the normal handling of the key also runs.
 */
package com.rt.market.fresh.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 搜索框: while it has focus, the back key hides the search bar and tells the callback before
 * anything else handles the key.
 */
public class SearchEditText extends EditText {

    private SearchEditTextCallback backPressListener;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackPressListener(SearchEditTextCallback backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP acts, so one press fires the callback once rather than on both down and
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            if (backPressListener != null) {
                backPressListener.onSearchBarHidden();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface SearchEditTextCallback {
        void onSearchBarHidden();
    }
}
