/*
 * Butter Knife view binding for CountryCodeActivity: the constructor looks up the list, letter
 * index and container views by id and stores them on the target, and the lookup throws if a view
 * is missing or has the wrong type. unbind clears those fields and drops the target, so a second
 * call throws.
 */
package unnamed;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.mm.michat.personal.ui.widget.MyLetterListView;
import com.mm.zhiya.R;

public class CountryCodeActivityBinding<T extends CountryCodeActivity> implements Unbinder {
  public T target;

  public CountryCodeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCityLit = finder.findRequiredViewAsType(source, R.id.city_list, "field 'mCityLit'", ListView.class);
    target.letterListView = finder.findRequiredViewAsType(source, R.id.cityLetterListView, "field 'letterListView'", MyLetterListView.class);
    target.cityLayout = finder.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCityLit = null;
    target.letterListView = null;
    target.cityLayout = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
