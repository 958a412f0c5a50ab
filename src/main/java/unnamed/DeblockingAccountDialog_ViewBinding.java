/*
 * Binds the dialog's layout views into its fields in the constructor and undoes that in unbind.
 * Each clickable view is looked up, cast, saved in a field of this binding and given a debouncing
 * listener that calls target.onViewClicked with the view. One method therefore serves close, clear
 * and commit and tells them apart by the view. unbind clears the target's fields, removes the
 * three listeners and drops the target; a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;

/**
 * Fills the view fields of a DeblockingAccountDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class DeblockingAccountDialog_ViewBinding<T extends DeblockingAccountDialog> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a second call.
   */
  public T target;

  public View viewIvClose;

  public View viewCleanpd;

  public View viewRbCommit;

  public DeblockingAccountDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field name if the layout lacks the id or the view
    // has another type.
    target.llDeblockaccount = finder.findRequiredViewAsType(source, R.id.ll_deblockaccount, "field 'llDeblockaccount'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener ignores quick repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeblocktitle = finder.findRequiredViewAsType(source, R.id.tv_deblocktitle, "field 'tvDeblocktitle'", TextView.class);
    target.etDeblockpd = finder.findRequiredViewAsType(source, R.id.et_deblockpd, "field 'etDeblockpd'", EditText.class);
    view = finder.findRequiredView(source, R.id.cleanpd, "field 'cleanpd' and method 'onViewClicked'");
    target.cleanpd = finder.castView(view, R.id.cleanpd, "field 'cleanpd'", ImageView.class);
    viewCleanpd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", RoundButton.class);
    viewRbCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llDeblockaccount = null;
    target.ivClose = null;
    target.tvDeblocktitle = null;
    target.etDeblockpd = null;
    target.cleanpd = null;
    target.rbCommit = null;
    target.tv_hint = null;

    // The saved views let the listeners be removed even though the target's fields were nulled
    // just above.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewCleanpd.setOnClickListener(null);
    viewCleanpd = null;
    viewRbCommit.setOnClickListener(null);
    viewRbCommit = null;

    // Cleared last, so a later unbind fails at the check above.
    this.target = null;
  }
}
