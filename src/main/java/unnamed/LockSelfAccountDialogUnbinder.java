/*
 * Binds the lock-account dialog's views into its fields. Five clickable views (the two clear
 * icons, commit, close and cancel) all go to the one onViewClicked(View), which must tell them
 * apart by id. The constructor does every lookup at once. unbind() must then be called exactly
 * once, when the dialog is done, to drop the views and listeners.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;

/**
 * Fills the view fields of a LockSelfAccountDialog from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class LockSelfAccountDialogUnbinder<T extends LockSelfAccountDialog> implements Unbinder {
  /**
   * Becomes null only after unbind(); that null is how a second unbind() is detected.
   */
  public T target;

  /**
   * The click-bound views are kept here because the target's fields are cleared first, and
   * unbind() still needs the views to remove their listeners.
   */
  public View viewCleanpd;

  public View viewCleanagainpd;

  public View viewTvCommit;

  public View viewIvClose;

  public View viewTvCancle;

  /**
   * findRequiredView and its variants throw if the id is missing from source, and the quoted text
   * names the field in that error. castView throws if the view is of the wrong class.
   */
  public LockSelfAccountDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etLockpd = finder.findRequiredViewAsType(source, R.id.et_lockpd, "field 'etLockpd'", EditText.class);
    view = finder.findRequiredView(source, R.id.cleanpd, "field 'cleanpd' and method 'onViewClicked'");
    target.cleanpd = finder.castView(view, R.id.cleanpd, "field 'cleanpd'", ImageView.class);
    viewCleanpd = view;
    // DebouncingOnClickListener drops clicks on any debounced view until a runnable it posts to
    // the view re-enables them. A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLockpdagain = finder.findRequiredViewAsType(source, R.id.et_lockpdagain, "field 'etLockpdagain'", EditText.class);
    view = finder.findRequiredView(source, R.id.cleanagainpd, "field 'cleanagainpd' and method 'onViewClicked'");
    target.cleanagainpd = finder.castView(view, R.id.cleanagainpd, "field 'cleanagainpd'", ImageView.class);
    viewCleanagainpd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ishidepd = finder.findRequiredViewAsType(source, R.id.ishidepd, "field 'ishidepd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLockaccount = finder.findRequiredViewAsType(source, R.id.ll_lockaccount, "field 'llLockaccount'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewTvCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvLocktitle = finder.findRequiredViewAsType(source, R.id.tv_locktitle, "field 'tvLocktitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of failing on the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLockpd = null;
    target.cleanpd = null;
    target.etLockpdagain = null;
    target.cleanagainpd = null;
    target.ishidepd = null;
    target.tvCommit = null;
    target.ivClose = null;
    target.llLockaccount = null;
    target.tvCancle = null;
    target.tvHint = null;
    target.tvLocktitle = null;

    // Each listener holds target, so removing the listeners lets the dialog be released even if
    // these views live on.
    viewCleanpd.setOnClickListener(null);
    viewCleanpd = null;
    viewCleanagainpd.setOnClickListener(null);
    viewCleanagainpd = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;

    this.target = null;
  }
}
