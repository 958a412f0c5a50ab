/*
 * The constructor finds the list, the fans name input and the rb_sure button in source, each
 * required, and stores them into the activity. unbind() nulls them and then drops the activity, so
 * the binding serves only once.
 */
package unnamed;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.ui.FansMedalActivity;

/**
 * Fills the view fields of a FansMedalActivity from the layout and clears them again in unbind().
 */
public class FansMedalActivityUnbinder<T extends FansMedalActivity> implements Unbinder {
  public T target;

  public FansMedalActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.et_fans_name = finder.findRequiredViewAsType(source, R.id.et_fans_name, "field 'et_fans_name'", EditText.class);
    target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.et_fans_name = null;
    target.rb_sure = null;

    this.target = null;
  }
}
