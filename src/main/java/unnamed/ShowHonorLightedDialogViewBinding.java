package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.fragment.ShowHonorLightedDialog;

/**
 * Fills the view fields of a ShowHonorLightedDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class ShowHonorLightedDialogViewBinding<T extends ShowHonorLightedDialog> implements Unbinder {
  public T target;

  public View viewRbOk;

  public ShowHonorLightedDialogViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_honors = finder.findRequiredViewAsType(source, R.id.iv_honors, "field 'iv_honors'", ImageView.class);
    target.iv_honor_name = finder.findRequiredViewAsType(source, R.id.iv_honor_name, "field 'iv_honor_name'", TextView.class);
    target.iv_honor_reward = finder.findRequiredViewAsType(source, R.id.iv_honor_reward, "field 'iv_honor_reward'", TextView.class);
    target.layout_honor_info = finder.findRequiredViewAsType(source, R.id.layout_honor_info, "field 'layout_honor_info'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rb_ok, "field 'rb_ok' and method 'onViewClicked'");
    target.rb_ok = finder.castView(view, R.id.rb_ok, "field 'rb_ok'", RoundButton.class);
    viewRbOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_honors = null;
    target.iv_honor_name = null;
    target.iv_honor_reward = null;
    target.layout_honor_info = null;
    target.rb_ok = null;

    viewRbOk.setOnClickListener(null);
    viewRbOk = null;

    this.target = null;
  }
}
