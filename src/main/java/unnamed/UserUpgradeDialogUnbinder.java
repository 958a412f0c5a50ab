/*
 * Binds the upgrade dialog's views from its layout into the dialog's fields and sends clicks on
 * three text views to the dialog's onViewClick; unbind() undoes both. Each lookup is a required
 * one, so the constructor fails when an id is missing from the layout. unbind() may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.UserUpgradeDialog;

/**
 * Fills the view fields of an UserUpgradeDialog from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class UserUpgradeDialogUnbinder<T extends UserUpgradeDialog> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind(), which checks it to refuse a second call.
   */
  public T target;

  /**
   * The three clicked views are held here, apart from the dialog's fields, so unbind() can still
   * remove their listeners after those fields are nulled.
   */
  public View viewTvCheck;

  public View viewTvGoUpgrade;

  public View viewTvSure;

  public UserUpgradeDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_next_grade = finder.findRequiredViewAsType(source, R.id.tv_next_grade, "field 'tv_next_grade'", TextView.class);
    // One lookup serves both the field and the listener: the view is found untyped, cast into the
    // field, then given a click listener.
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    // A debouncing listener drops a repeat click that arrives before it re-enables itself on the
    // main thread, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_upgrade, "field 'tv_go_upgrade' and method 'onViewClick'");
    target.tv_go_upgrade = finder.castView(view, R.id.tv_go_upgrade, "field 'tv_go_upgrade'", TextView.class);
    viewTvGoUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // view_go_upgrade is bound as a plain View and gets no click listener.
    target.view_go_upgrade = finder.findRequiredView(source, R.id.view_go_upgrade, "field 'view_go_upgrade'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_bg = null;
    target.tv_title = null;
    target.tv_next_grade = null;
    target.tv_check = null;
    target.tv_go_upgrade = null;
    target.tv_sure = null;
    target.view_go_upgrade = null;

    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewTvGoUpgrade.setOnClickListener(null);
    viewTvGoUpgrade = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    this.target = null;
  }
}
