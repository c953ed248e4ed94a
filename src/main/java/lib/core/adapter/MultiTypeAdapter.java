package lib.core.adapter;

import android.content.Context;

/**
 * Adapter whose subclasses add their items through itemManager, optionally under tags.
 */
public class MultiTypeAdapter extends AdapterSection {

    protected final ItemManager itemManager = new ItemManager(items);

    public MultiTypeAdapter(Context context) {
        super(context);
    }
}
