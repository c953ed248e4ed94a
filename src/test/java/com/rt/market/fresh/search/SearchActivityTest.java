/*
 * Checks the search screen's keyword entry, its saved history and its hot words. Each test starts
 * from a fresh process with the history cleared and a fixed location set. Keywords are entered
 * through the static helper type, which sets the text, fires the keyboard's search action and lets
 * a little time pass. A new SearchActivity is then started and idled to read the history as
 * displayed, while SearchHistoryManager is read for the stored list.
 */
package com.rt.market.fresh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.search.activity.SearchActivity;
import com.rt.market.fresh.search.activity.SearchListActivity;
import com.rt.market.fresh.search.history.SearchHistoryManager;
import com.rt.market.fresh.search.history.bean.SearchHistoryItem;
import com.rt.market.fresh.welcome.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 21: keyword entry, the saved history and the hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void freshProcess() {
        Screens.freshProcess();
        // The history manager is a shared instance, so it is cleared to keep one test's words out
        // of the next.
        SearchHistoryManager.getInstance().clearHistory();
        System.setProperty("fresh.location", "31.230000,121.470000");
        System.setProperty("fresh.location.address", "1 Market Street");
    }

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void searchFromTheCategoryTabSavesTheWordAndShowsHistoryAndHotWords() {
        Screens.server().state.guideShown = true;
        MainActivity main = Screens.next(Screens.start(WelcomeActivity.class, null), MainActivity.class);
        HomeTabHost tabs = (HomeTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(MainActivity.TAB_CATEGORY);
        assertTrue(Screens.waitUntil(() -> tabs.getTabFragment(MainActivity.TAB_CATEGORY) != null
                && tabs.getTabFragment(MainActivity.TAB_CATEGORY).getView() != null));
        Fragment category = tabs.getTabFragment(MainActivity.TAB_CATEGORY);
        ((View) category.getView().findViewById(R.id.searchTipFrame).getParent()).performClick();

        SearchActivity search = Screens.next(main, SearchActivity.class);
        assertTrue(Screens.texts(search.findViewById(R.id.ll_search_rec_content)).containsAll(listOf("Red apple", "Orange", "Whole milk")));
        // With no history yet, the container around the history list is hidden.
        assertEquals(View.GONE, ((View) search.findViewById(R.id.ll_search_history_content).getParent()).getVisibility());
        type(search, "apple");
        SearchListActivity list = Screens.next(search, SearchListActivity.class);
        // Launching the result list also finishes the search screen.
        assertTrue(search.isFinishing());
        assertEquals("apple", list.getIntent().getStringExtra("key_word"));

        SearchActivity again = Screens.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // The main looper is idled so the new screen can fill its history list before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(listOf("apple"), Screens.texts(again.findViewById(R.id.ll_search_history_content)));
    }

    @Test
    public void historyIsNewestFirstMovesARepeatedWordUpKeepsTenAndClears() {
        Screens.ready();
        SearchActivity search = Screens.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Twelve words are searched. Then word5 is searched again.
        for (int i = 1; i <= 12; i++) {
            type(search, "word" + i);
        }
        type(search, "word5");
        List<String> words = new ArrayList<>();
        for (SearchHistoryItem item : SearchHistoryManager.getInstance().getHistoryList()) {
            words.add(item.getKeyword());
        }
        // The newest word comes first and only ten are kept. After word1 to word12, the list is
        // word12 down to word3. Repeating word5 moves it to the front, so the remaining items are
        // word12 to word6, then word4 and word3.
        assertEquals(listOf("word5", "word12", "word11", "word10", "word9", "word8", "word7", "word6", "word4", "word3"), words);

        SearchActivity shown = Screens.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ShadowLooper.idleMainLooper();
        assertEquals(words, Screens.texts(shown.findViewById(R.id.ll_search_history_content)));
        // The delete icon clears the stored history and hides its container.
        shown.findViewById(R.id.iv_search_delete).performClick();
        assertEquals(View.GONE, ((View) shown.findViewById(R.id.ll_search_history_content).getParent()).getVisibility());
        assertTrue(SearchHistoryManager.getInstance().getHistoryList().isEmpty());
    }

    @Test
    public void anEmptyOrBlankKeywordIsRefused() {
        Screens.ready();
        SearchActivity search = Screens.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        type(search, "");
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        type(search, "   ");
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        // Neither the empty nor the blank keyword opens a result list or is saved to history.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(SearchHistoryManager.getInstance().getHistoryList().isEmpty());
    }

    /** Types a word into the search box and presses the keyboard's search key. */
    static void type(SearchActivity search, String word) {
        EditText edit = (EditText) search.findViewById(R.id.searchEdit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Time moves on between two searches, as it does for a user.
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
    }

    static List<String> listOf(String... words) {
        // Returns a fixed-size list backed by the arguments. It is used only for comparisons,
        // which List.equals makes by element.
        return java.util.Arrays.asList(words);
    }
}
