/*
 * Passes each list-change event straight to the matching notify call on a RecyclerView adapter, so
 * only the affected rows are redrawn or animated. Positions and counts are passed unchanged, so
 * they must already match the adapter's current item order.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

/**
 * {@link ListUpdateCallback} based on a {@link RecyclerView.Adapter}.
 */
public final class AdapterUpdateCallback implements ListUpdateCallback {

    @NonNull
    public final RecyclerView.Adapter adapter;

    public AdapterUpdateCallback(@NonNull RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed through so the adapter can bind a partial update; a null payload
        // means a full rebind of those rows.
        adapter.notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // A move carries no count, so each call moves exactly one item.
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }
}
