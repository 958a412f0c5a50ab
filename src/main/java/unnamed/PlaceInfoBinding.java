/*
 * Binds a PlaceInfoViewHolder's name, address and selection views by resource id, and unbind
 * clears them again; unbind may run only once.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.zhiya.R;

public class PlaceInfoBinding<T extends MyLocationActivity.PlaceInfoViewHolder> implements Unbinder {
    public T target;

    public PlaceInfoBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or has another type; the quoted text
        // names the field in that error.
        target.placeName = finder.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", AppCompatTextView.class);
        target.placeAdress = finder.findRequiredViewAsType(source, R.id.place_adress, "field 'placeAdress'", AppCompatTextView.class);
        target.placeSelect = finder.findRequiredViewAsType(source, R.id.place_select, "field 'placeSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.placeName = null;
        target.placeAdress = null;
        target.placeSelect = null;

        this.target = null;
    }
}
