/*
 * Pull-to-refresh for a RecyclerView. The base class builds the list through createRefreshableView
 * and asks isReadyForPull before letting a pull start.
 */
package lib.component.ptr;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a vertical RecyclerView (a LinearLayoutManager until the caller sets
 * another).
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPull() {
        // canScrollVertically(-1) is false when the list can't scroll further up, meaning its
        // first item is at the top. An empty list counts as ready too.
        return !getRefreshableView().canScrollVertically(-1);
    }
}
