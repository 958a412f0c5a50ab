/*
 * Keeps the rows of a ListView-style BaseAdapter in dataList. clear and addAll change that list,
 * getCount and getItem read it, and subclasses build row views with the inflater. Neither change
 * method notifies observers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the item views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    public List<T> dataList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        dataList.clear();
    }

    public void addAll(List<T> items) {
        if (items != null) {
            dataList.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when rows are added or removed ahead of
        // a row.
        return position;
    }
}
