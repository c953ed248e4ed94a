// Stand-in for the cover-flow pager library's coverflow.OnCoverItemClickListener: told which page
// of the cover flow was clicked.
package coverflow;

import android.view.View;

public interface OnCoverItemClickListener {
    void onItemClick(View view, int position);
}
