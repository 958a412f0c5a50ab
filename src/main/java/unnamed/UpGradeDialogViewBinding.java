/*
 * Finds the dialog's six views through Finder, stores them on the target and attaches debounced
 * click listeners to rb_wait and rb_up, both forwarding to one onViewClicked that must tell them
 * apart by the view passed in. unbind() must follow the constructor exactly once: it clears the
 * fields, detaches both listeners and then drops the target, so a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

/**
 * Fills the view fields of an UpGradeDialog from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class UpGradeDialogViewBinding<T extends UpGradeDialog> implements Unbinder {
  public T target;

  /**
   * Kept so unbind() can still detach the rb_wait listener after the dialog's own field has been
   * cleared.
   */
  public View viewRbWait;

  public View viewRbUp;

  /**
   * A missing id or a wrong view type throws IllegalStateException at once, naming the field in
   * its message.
   */
  public UpGradeDialogViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivUpgradeHeadpho = finder.findRequiredViewAsType(source, R.id.iv_upgrade_headpho, "field 'ivUpgradeHeadpho'", CircleImageView.class);
    target.tvUpgradetitle = finder.findRequiredViewAsType(source, R.id.tv_upgradetitle, "field 'tvUpgradetitle'", TextView.class);
    target.tvUpmessage = finder.findRequiredViewAsType(source, R.id.tv_upmessage, "field 'tvUpmessage'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_wait, "field 'rbWait' and method 'onViewClicked'");
    target.rbWait = finder.castView(view, R.id.rb_wait, "field 'rbWait'", RoundButton.class);
    viewRbWait = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_up, "field 'rbUp' and method 'onViewClicked'");
    target.rbUp = finder.castView(view, R.id.rb_up, "field 'rbUp'", RoundButton.class);
    viewRbUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUpgrade = finder.findRequiredViewAsType(source, R.id.ll_upgrade, "field 'llUpgrade'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUpgradeHeadpho = null;
    target.tvUpgradetitle = null;
    target.tvUpmessage = null;
    target.rbWait = null;
    target.rbUp = null;
    target.llUpgrade = null;

    viewRbWait.setOnClickListener(null);
    viewRbWait = null;
    viewRbUp.setOnClickListener(null);
    viewRbUp = null;

    this.target = null;
  }
}
