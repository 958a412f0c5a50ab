package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of data into the views a SimpleMarqueeView flips through, one view per item.
 */
public abstract class MarqueeFactory<T extends View, E> {
    public Context context;
    public List<E> dataList = new ArrayList<>();
    public List<T> views = new ArrayList<>();

    public MarqueeFactory(Context context) {
        this.context = context;
    }

    public abstract T createView(E data);

    public void setData(List<E> dataList) {
        this.dataList = dataList == null ? new ArrayList<E>() : dataList;
        views = new ArrayList<>();
        for (E data : this.dataList) {
            views.add(createView(data));
        }
    }

    public List<T> getViews() {
        return views;
    }
}
