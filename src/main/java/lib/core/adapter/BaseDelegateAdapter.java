package lib.core.adapter;

import android.content.Context;

/**
 * Adapter whose subclasses add their rows (delegates) through delegateManager by position.
 */
public class BaseDelegateAdapter extends AdapterSection {

    protected final DelegateManager delegateManager = new DelegateManager();

    public BaseDelegateAdapter(Context context) {
        super(context);
    }

    /**
     * Position-based access to the rows of the adapter.
     */
    public class DelegateManager {

        public void addDelegate(AdapterItem delegate) {
            items.add(delegate);
        }

        public AdapterItem getDelegate(int position) {
            return items.get(position);
        }

        public void removeDelegate(int position) {
            items.remove(position);
        }

        public int getDelegateCount() {
            return items.size();
        }

        public void clear() {
            items.clear();
        }
    }
}
