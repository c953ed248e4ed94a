/*
 * Wraps the views of a search toolbar: the input field, a tip text, the toolbar input group and
 * the frame that holds the tip. All four setters must run before the other methods, because those
 * use the views without null checks. setClickListener sends taps on the toolbar input to a
 * callback. setEditMode hides the tip, shows the input field and opens the keyboard on it.
 */
package com.rt.market.fresh.common.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.common.view.ClearEditText;

import lib.core.util.AppHolder;

public class SearchBar {

    private ClearEditText searchEdit;
    private TextView searchTip;

    private ViewGroup toolbarInput;
    private LinearLayout searchTipFrame;

    public void setSearchEdit(ClearEditText searchEdit) {
        this.searchEdit = searchEdit;
    }

    public void setSearchTip(TextView searchTip) {
        this.searchTip = searchTip;
    }

    public void setToolbarInput(ViewGroup toolbarInput) {
        this.toolbarInput = toolbarInput;
    }

    public void setSearchTipFrame(LinearLayout searchTipFrame) {
        this.searchTipFrame = searchTipFrame;
    }

    public void setSearchTipValue(String value) {
        searchTip.setText(value);
    }

    public void setSearchEditHint(String value) {
        searchEdit.setHint(value);
    }

    public ClearEditText getSearchEdit() {
        return searchEdit;
    }

    public TextView getSearchTip() {
        return searchTip;
    }

    public void setClickListener(final ClickListener listener) {
        // The tip frame is made non-clickable so it does not take taps itself. Only the toolbar
        // input gets the listener.
        searchTipFrame.setClickable(false);
        toolbarInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /**
     * 切换为搜索编辑状态
     */
    public void setEditMode() {
        searchTip.setVisibility(View.INVISIBLE);
        searchTipFrame.setClickable(false);
        searchEdit.setVisibility(View.VISIBLE);
        // The new params pin the tip frame to its parent's left edge, centred vertically, at
        // wrap-content size. This only works if the frame's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        searchTipFrame.setLayoutParams(layoutParams);
        AppHolder.getInstance().showSoftInput(searchEdit);
        AppHolder.getInstance().requestFocus(searchEdit);
    }

    public void setSearchContent(String content) {
        searchEdit.setText(content);
    }

    public interface ClickListener {
        void onClick();

    }
}
