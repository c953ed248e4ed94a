/*
 * ListView adapter in which each BaseRow in rowManager draws itself and reports its own view type;
 * position n maps straight to rowManager.get(n).
 */
package lib.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over the {@link BaseRow}s its subclasses add to rowManager.
 */
public class BaseRowAdapter extends BaseAdapter {

    protected Context context;
    protected final List<BaseRow> rowManager = new ArrayList<>();

    public BaseRowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return rowManager.size();
    }

    @Override
    public Object getItem(int position) {
        return rowManager.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView expects this value to lie between 0 and getViewTypeCount() - 1.
        return rowManager.get(position).getRowType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowManager.get(position).getView(position, convertView, parent);
    }
}
