package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the views of a tag cloud; the cloud is told through its observer when the data change.
 */
public abstract class CardAdapter {
    public DataObserver observer;

    public interface DataObserver {
        void onChange();
    }

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public int getViewType(int position) {
        return 0;
    }

    public void transformPage(View page, int position, float fraction) {
    }

    public void setObserver(DataObserver observer) {
        this.observer = observer;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.onChange();
        }
    }
}
