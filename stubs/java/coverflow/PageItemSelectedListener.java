// Stand-in for the cover-flow pager library's page-selected listener: told when a PagerContainer's
// pager settles on another page.
package coverflow;

import android.support.v4.view.ViewPager;

public interface PageItemSelectedListener {
    void onItemSelected(ViewPager pager, int position);
}
