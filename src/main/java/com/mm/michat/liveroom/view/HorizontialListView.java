/*
 * Lays out every adapter item in one horizontal LinearLayout inside a horizontal scroll view, with
 * no view recycling. setAdapter moves the data-set observer to the new adapter and fills the row.
 * Any later change to or invalidation of the adapter's data rebuilds the whole row. Each item's
 * click listener looks up the current item click listener at tap time and passes it a null parent,
 * the item view, its position and the adapter's id.
 */
package com.mm.michat.liveroom.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's items that scrolls sideways (the room's top members); a tap on an item
 * goes to the item click listener with its position.
 */
public class HorizontialListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Both callbacks rebuild everything, so a change to one item still recreates every item view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row is the single child that a HorizontalScrollView allows.
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering keeps the old adapter's later changes from refilling this row. It also
        // lets the same adapter be set again, since registering an observer that is already
        // registered throws IllegalStateException.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so the adapter builds a fresh view for every item on every
            // fill.
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The parent argument is null here, so listeners must not use it.
                        onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }
}
