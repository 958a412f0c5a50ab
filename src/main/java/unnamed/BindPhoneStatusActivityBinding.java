/*
 * Binds a BindPhoneStatusActivity's phone-number text and change-number button to its fields, and
 * sends button clicks to the activity's onViewClicked. The constructor does all the binding, and
 * unbind clears it again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.zhiya.R;

public class BindPhoneStatusActivityBinding<T extends BindPhoneStatusActivity> implements Unbinder {
  public T target;

  public View changePhoneNumberView;

  public BindPhoneStatusActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup, so the bind fails at once if the layout lacks this view instead of
    // leaving the field null.
    target.bindedphonenumber = finder.findRequiredViewAsType(source, R.id.bindedphonenumber, "field 'bindedphonenumber'", TextView.class);
    // One view lookup serves both the field and the click handler, and it is kept so unbind can
    // detach the listener.
    View view = finder.findRequiredView(source, R.id.rb_changephonenumber, "field 'rbChangephonenumber' and method 'onViewClicked'");
    target.rbChangephonenumber = finder.castView(view, R.id.rb_changephonenumber, "field 'rbChangephonenumber'", RoundButton.class);
    changePhoneNumberView = view;
    // The debouncing listener drops rapid repeat taps, so the activity's handler is not flooded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindedphonenumber = null;
    target.rbChangephonenumber = null;

    // Clearing the listener first stops the view from holding the activity through the anonymous
    // listener.
    changePhoneNumberView.setOnClickListener(null);
    changePhoneNumberView = null;

    this.target = null;
  }
}
