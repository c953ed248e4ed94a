package lib.core.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a {@link BaseRowAdapter} list: it makes or reuses its own view.
 */
public abstract class BaseRow {

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Row type from 0 to the adapter's view type count - 1.
     */
    public abstract int getRowType();
}
