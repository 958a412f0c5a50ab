package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The row holder of BaseAdapter2: finds and keeps the row's views by id, and reports taps on the
 * child views registered with addOnClickListener to the adapter's child-click listeners.
 */
public class BaseViewHolder3 extends RecyclerView.ViewHolder {
    public SparseArray<View> views = new SparseArray<>();
    public BaseAdapter2 adapter;

    public BaseViewHolder3(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder3 setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder3 addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    adapter.dispatchChildClick(v, getAdapterPosition());
                }
            }
        });
        return this;
    }
}
