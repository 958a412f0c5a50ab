/*
 * Binds three required views by id from source into the holder's fields, then clears them on
 * unbind; each binder instance can be unbound only once.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.chat.ui.activity.GetLocationDescActivity;
import com.mm.zhiya.R;

public class PlaceInfoViewHolderBinding<T extends GetLocationDescActivity.PlaceInfoViewHolder> implements Unbinder {
	public T target;

	public PlaceInfoViewHolderBinding(T target, Finder finder, Object source) {
		this.target = target;

		// Each lookup throws if its view is absent or not of the stated class, and the quoted
		// field name appears in that error.
		target.placeName = finder.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", AppCompatTextView.class);
		target.placeAdress = finder.findRequiredViewAsType(source, R.id.place_adress, "field 'placeAdress'", AppCompatTextView.class);
		target.placeSelect = finder.findRequiredViewAsType(source, R.id.place_select, "field 'placeSelect'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Target is nulled at the end of unbind, so reaching here with null means a repeated call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.placeName = null;
		target.placeAdress = null;
		target.placeSelect = null;

		this.target = null;
	}
}
