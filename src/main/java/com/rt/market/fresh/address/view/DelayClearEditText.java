/*
 * Debounced text field built on the common ClearEditText. Each text change records the text, bumps
 * a counter and posts a message to DelayHandler delayed by one second, which calls
 * TextDelayListener.onTextDelayed only for the last change in a burst. setTextSilently changes the
 * text without starting that cycle.
 */
package com.rt.market.fresh.address.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 停止输入后延时回调的输入框
 */
public class DelayClearEditText extends com.rt.market.fresh.common.view.ClearEditText {

    // 用于对setText调用时，取消监听
    private DelayTextWatcher delayWatcher = new DelayTextWatcher();
    String lastText; // 每次监听输入框text变化，保存当前text
    /**
     * Counts posted but unhandled delay messages; DelayHandler decrements it and fires only at 1.
     * Typing three characters within a second gives 3: the first two messages bring it to 1, and
     * the third fires with the final text.
     */
    int changeCount = 0; // 用于文本延迟处理
    TextDelayListener listener = null; // 文本延迟处理监听

    public DelayClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(delayWatcher);
    }

    private class DelayTextWatcher implements TextWatcher {
        public void afterTextChanged(Editable s) {
            lastText = s.toString();
            ++changeCount; // 每次加
            Message msg = new Message();
            msg.what = MSG_TEXT_DELAY;
            handler.sendMessageDelayed(msg, 1000);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * 设置停止输入文字的回调
     */
    public void setOnTextChangerListener(TextDelayListener listener) {
        this.listener = listener;
    }

    static final int MSG_TEXT_DELAY = 572662306;
    /**
     * Created in a field initializer, so it is tied to the looper of the thread that constructs
     * the view.
     */
    Handler handler = new DelayHandler(this);

    public interface TextDelayListener {
        /**
         * 输入文字停止
         *
         * @param changedText
         */
        public void onTextDelayed(String changedText);
    }

    /**
     * setText是不保存，不回调输入框变化
     *
     * @param text
     */
    public void setTextSilently(String text) {
        // Only delayWatcher is removed, so any other registered watchers still see the change.
        removeTextChangedListener(delayWatcher); // 移除delayWatcher,而不是清空所有
        setText(text);
        addTextChangedListener(delayWatcher);
    }
}
