/*
 * Search entry screen. It reads an optional preset keyword and two flags from the launching
 * Intent. It then sets up the title bar's search box, either filled with that keyword or showing
 * it only as tip and hint, and brings up the soft keyboard. Below the box it shows two rows of
 * tags: hot keywords from HotSearchConfig and saved history, each row with click listeners built
 * on this activity. A search trims the text, saves it to history, opens SearchListActivity,
 * records a track event and finishes this screen. initTitleBar reads keyword and showKeyword, so
 * onIntentReceived has to have set them first.
 */
package com.rt.market.fresh.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.bean.SearchBar;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.home.config.HotSearchConfig;
import com.rt.market.fresh.search.history.SearchHistoryManager;
import com.rt.market.fresh.search.history.bean.SearchHistoryItem;
import com.rt.market.fresh.search.view.TagLayoutBuilder;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.common.TaskHandler;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

/**
 * 搜索
 */
public class SearchActivity extends SearchBaseActivity implements View.OnClickListener {

    /**
     * Preset keyword from the "key" extra. onIntentReceived turns a missing or blank value into
     * "", so later length() calls on it never see null.
     */
    private String keyword;
    /**
     * From the "in" extra. When true, the keyword is put into the edit text. When false, it is
     * shown only as tip and hint, and doSearchFromEdit searches it if the box is left empty.
     */
    private boolean showKeyword;
    /**
     * Tag containers. Their parent views, not the containers themselves, are what get shown or
     * hidden.
     */
    private LinearLayout historyContent, recContent;
    /**
     * From the "home" extra. It decides which of the two keyboard-opening paths initTitleBar
     * takes.
     */
    private boolean fromHome;

    /**
     * Sets only "key", so the keyword becomes tip and hint while the box stays empty.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("key", keyword);
        context.startActivity(intent);
    }

    /**
     * Also sets "in", so the keyword is written into the box itself.
     */
    public static void startAndShowKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("key", keyword);
        intent.putExtra("in", true);
        context.startActivity(intent);
    }

    /**
     * No extras: keyword becomes "" and the default hint is shown.
     */
    public static void startPlain(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets "home", which makes the keyboard open through the layout-listener path instead of the
     * fixed delay.
     */
    public static void startFromHome(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("home", true);
        context.startActivity(intent);
    }

    public static void startFromHomeWithKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("key", keyword);
        intent.putExtra("home", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        keyword = intent.getStringExtra("key");
        showKeyword = intent.getBooleanExtra("in", false);
        fromHome = intent.getBooleanExtra("home", false);
        // Example: "  " trims to empty and is replaced by "", the same as a missing extra.
        if (keyword == null || CollectionUtils.isEmpty(keyword.trim())) {
            keyword = "";
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBarView) {
        super.initTitleBar(titleBarView);
        SearchBar sb = createSearchBar(titleBarView);
        sb.setEditMode();
        final ClearEditText searchEdit = sb.getSearchEdit();
        searchEdit.clearFocus();
        // Three hint modes. With no keyword, the default hint shows. With showKeyword, the box is
        // filled and the default hint is kept. Otherwise the keyword becomes tip and hint over an
        // empty box.
        if (CollectionUtils.isEmpty(keyword)) {
            sb.setSearchTipValue(getString(R.string.search_hint));
            sb.setSearchEditHint(getString(R.string.search_hint));
        } else {
            if (showKeyword) {
                sb.setSearchContent(keyword);
                // Puts the cursor after the text; keyword "milk" gives selection 4.
                searchEdit.setSelection(keyword.length());
                // 关键字填入输入框，提示仍显示默认文案
                sb.setSearchTipValue(getString(R.string.search_hint));
                sb.setSearchEditHint(getString(R.string.search_hint));
            } else {
                sb.setSearchTipValue(keyword);
                sb.setSearchEditHint(keyword);
            }
        }

        titleBarView.inflateMenu(R.menu.menu_more);
        MenuItem search = titleBarView.getMenu().findItem(R.id.moreBtn);
        search.setTitle(R.string.search_do);
        // The menu item runs the same path as the keyboard's search key; returning false leaves
        // the event unconsumed.
        search.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                doSearchFromEdit(searchEdit);
                return false;
            }
        });
        // Only IME_ACTION_SEARCH is consumed. Other actions return false and keep their default
        // handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handledFlag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearchFromEdit(searchEdit);
                    handledFlag = true;
                }
                return handledFlag;
            }
        });
        if (fromHome) {
            // Runs on every layout pass, requesting focus and the keyboard each time. It removes
            // itself only once isKeyboardVisible reports true, so until then it keeps retrying.
            searchEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AppHolder.getInstance().requestFocus(searchEdit);
                    AppHolder.getInstance().showSoftInput(searchEdit);
                    if (isKeyboardVisible()) {
                        searchEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        } else {
            TaskHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppHolder.getInstance().requestFocus(searchEdit);
                    AppHolder.getInstance().showSoftInput(searchEdit);
                }
            }, 450);// 延迟 450ms 执行
        }
    }

    /**
     * Compares the visible window height with the root view height. For example, 1100 visible out
     * of 1920 gives about 0.57, which is below 0.8, so the keyboard counts as shown. 1800 out of
     * 1920 gives about 0.94 and counts as hidden.
     */
    final boolean isKeyboardVisible() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        double keypadHeight = (double) (r.bottom - r.top) / screenHeight;
        return keypadHeight < 0.8;
    }

    @Override
    protected void initViews() {
        super.initViews();
        View deleteBtn = findViewById(R.id.iv_search_delete);
        deleteBtn.setOnClickListener(this);

        historyContent = (LinearLayout) findViewById(R.id.ll_search_history_content);
        recContent = (LinearLayout) findViewById(R.id.ll_search_rec_content);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // onLazyLoad passes null as content, so no col_pos_content is attached.
        trackClick("100015", "1", null);
        ArrayList<String> keywords;
        // Any exception thrown along the config chain is caught and printed, so the history below
        // still loads.
        try {
            keywords = HotSearchConfig.getInstance().getConfig().keywords.item;
            showRecommendWords(keywords);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshHistory();
    }

    @Override
    public void back() {
        super.back();
        // Hides the keyboard after the base back handling.
        AppHolder.getInstance().hideSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_delete:
                // Clears the stored history and hides the whole history section, including its
                // delete button's parent, not just the tags.
                SearchHistoryManager.getInstance().clearHistory();
                ((View) historyContent.getParent()).setVisibility(View.GONE);
                break;
        }
    }

    private void refreshHistory() {
        List<SearchHistoryItem> history = SearchHistoryManager.getInstance().getHistoryList();
        // An empty history hides the section. Otherwise the tags are rebuilt from scratch.
        if (history.size() <= 0) {
            ((View) historyContent.getParent()).setVisibility(View.GONE);
        } else {
            ((View) historyContent.getParent()).setVisibility(View.VISIBLE);
            // The history row has icons and limit 12. The recommendation row passes false and -1.
            TagLayoutBuilder builder = buildTagLayout(historyContent, true, 12);
            if (builder != null) {
                SearchHistoryItemClickListener listener = new SearchHistoryItemClickListener(this);
                // Index i is the list position, so a skipped empty keyword leaves a gap in the
                // indices passed to addIndexedTag.
                for (int i = 0; i < history.size(); i++) {
                    String tag = history.get(i).getKeyword();
                    if (tag != null && tag.length() > 0) {
                        builder.addIndexedTag(i, null, tag, tag, listener);
                    }
                }
            }
        }
    }

    /**
     * 展示推荐搜索词
     */
    private void showRecommendWords(ArrayList<String> keywords) {
        // A null or empty list hides the recommendation section.
        if (keywords != null && keywords.size() > 0) {
            ((View) recContent.getParent()).setVisibility(View.VISIBLE);
            TagLayoutBuilder builder = buildTagLayout(recContent, false, -1);
            if (builder != null) {
                SearchHistoryTagClickListener listener = new SearchHistoryTagClickListener(this);
                for (String tag : keywords) {
                    if (tag != null && tag.length() > 0) {
                        builder.addTag(null, tag, tag, listener, true);
                    }
                }
            }
        } else {
            ((View) recContent.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when content is null, and callers then add no tags. Otherwise the old children
     * are removed so a rebuild does not stack new tags onto the previous ones.
     */
    private TagLayoutBuilder buildTagLayout(LinearLayout content, boolean hasIcon, int limit) {
        TagLayoutBuilder builder = null;
        if (content != null) {
            builder = new TagLayoutBuilder(this, content, hasIcon, limit);
            content.removeAllViews();
        }
        return builder;
    }

    private void doSearchFromEdit(ClearEditText searchEdit) {
        String keyWord = searchEdit.getText().toString();
        // Cases, with preset keyword "milk". Empty box and showKeyword true: the empty-key toast
        // shows. Empty box and showKeyword false: "milk" is copied into the box and searched. Any
        // non-empty box: its text is searched. Empty box with no preset: the toast shows.
        if (CollectionUtils.isEmpty(keyWord) && !CollectionUtils.isEmpty(this.keyword) && showKeyword) {
            ToastUtils.show(R.string.search_empty_key);
        } else if (CollectionUtils.isEmpty(keyWord) && !CollectionUtils.isEmpty(this.keyword) && !showKeyword) {
            searchEdit.setText(this.keyword);
            searchEdit.setSelection(this.keyword.length());
            doSearch(searchEdit.getText().toString());
        } else if (!CollectionUtils.isEmpty(keyWord)) {
            doSearch(keyWord);
        } else {
            ToastUtils.show(R.string.search_empty_key);
        }
    }

    void doSearch(String keyword) {
        // The trim applies to the parameter, which hides the field of the same name; "  tea "
        // becomes "tea", and all-space input shows the toast. finish() closes this screen after
        // SearchListActivity is launched.
        keyword = keyword.trim();
        if (CollectionUtils.isEmpty(keyword)) {
            ToastUtils.show(R.string.search_empty_key);
        } else {
            saveHistory(keyword);
            SearchListActivity.startWithKeyword(this, keyword);
            trackClick("100016", "2", keyword);
            AppHolder.getInstance().hideSoftInput(this);
            finish();
        }
    }

    private void saveHistory(String keyword) {
        if (keyword != null && !keyword.equals("")) {
            SearchHistoryItem tag = new SearchHistoryItem();
            tag.setKeyword(keyword);
            tag.setTime(System.currentTimeMillis());
            // Removing the keyword before adding keeps one entry per keyword, carrying the newest
            // timestamp.
            SearchHistoryManager.getInstance().removeKeyword(keyword);
            SearchHistoryManager.getInstance().addHistory(tag);
            List<SearchHistoryItem> history = SearchHistoryManager.getInstance().getHistoryList();
            // Once the list holds more than ten entries, the entry at index 10 is removed by its
            // timestamp. For example, saving an eleventh keyword removes whichever item sits at
            // index 10.
            if (history != null && history.size() > 10) {
                SearchHistoryItem item = history.get(10);
                SearchHistoryManager.getInstance().removeByTime(item.getTime());
            }
        }
    }

    void trackClick(String colCode, String type, String colPosContent) {
        Track track = new Track();
        // The page id is always "9". Only colCode, type and the optional content vary between
        // calls.
        track.setPage_id("9").setPage_col(colCode).setTrack_type(type);
        if (colPosContent != null) {
            track.setCol_pos_content(colPosContent);
        }
        TrackHelper.record(track);
    }
}
