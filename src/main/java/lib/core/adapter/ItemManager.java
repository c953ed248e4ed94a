package lib.core.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds and removes the items of an adapter, each optionally under a tag.
 */
public class ItemManager {

    private final List<AdapterItem> items;
    private final List<String> tags = new ArrayList<>();

    public ItemManager(List<AdapterItem> items) {
        this.items = items;
    }

    public void add(AdapterItem item) {
        add(null, item);
    }

    public void add(String tag, AdapterItem item) {
        items.add(item);
        tags.add(tag);
    }

    /**
     * Returns the items added under tag, in list order.
     */
    public List<AdapterItem> getItems(String tag) {
        List<AdapterItem> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (tag != null && tag.equals(tags.get(i))) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    /**
     * Removes every item added under tag.
     */
    public void remove(String tag) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(tags.get(i))) {
                items.remove(i);
                tags.remove(i);
            }
        }
    }

    public void removeLast() {
        if (!items.isEmpty()) {
            items.remove(items.size() - 1);
            tags.remove(tags.size() - 1);
        }
    }

    public int getCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
        tags.clear();
    }
}
