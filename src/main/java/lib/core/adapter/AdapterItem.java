package lib.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One row of an {@link AdapterSection}: it makes the holder for its view type and binds itself.
 */
public abstract class AdapterItem {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Items of one view type must make the same kind of holder.
     */
    public abstract int getItemViewType();
}
