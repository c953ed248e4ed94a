package lib.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of {@link AdapterItem}s: each row is drawn by its item.
 */
public class AdapterSection extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected final List<AdapterItem> items = new ArrayList<>();

    public AdapterSection(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    /**
     * The holder is made by the first item of the requested view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (AdapterItem item : items) {
            if (item.getItemViewType() == viewType) {
                return item.onCreateViewHolder(parent);
            }
        }
        throw new IllegalStateException("No item of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).onBindViewHolder(holder, position);
    }
}
