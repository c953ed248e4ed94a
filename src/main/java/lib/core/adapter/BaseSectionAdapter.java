package lib.core.adapter;

import android.content.Context;

/**
 * Adapter whose subclasses build the page from cells added through cellManager.
 */
public class BaseSectionAdapter extends AdapterSection {

    protected final ItemManager cellManager = new ItemManager(items);

    public BaseSectionAdapter(Context context) {
        super(context);
    }

    public void notifyCellsChanged() {
        notifyDataSetChanged();
    }
}
