/*
 * Keeps a RecyclerView adapter's items inside an AsyncDiffer. submitList passes each new list to
 * the differ, which reports changes back to this adapter through AdapterUpdateCallback. Item count
 * and lookups always read the differ's current list.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class DiffListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Owns the displayed list, and getItem and getItemCount both read its current list.
     */
    public final AsyncDiffer<T> differ;

    public DiffListAdapter(@NonNull AsyncDifferConfig<T> diffCallback) {
        differ = new AsyncDiffer<>(
                new AdapterUpdateCallback(this), diffCallback);
    }

    /**
     * Wraps a bare item callback in a config built with the builder's defaults.
     */
    public DiffListAdapter(@NonNull DiffHelper.ItemCallback<T> diffCallback) {
        differ = new AsyncDiffer<>(
                new AdapterUpdateCallback(this),
                new AsyncDifferConfig.AsyncDifferConfigBuilder<>(diffCallback).build());
    }

    public void submitList(List<T> list) {
        differ.submitList(list);
    }

    public T getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
