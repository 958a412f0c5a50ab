/*
 * Binds views from an AccountListActivity's layout into the activity's fields and sends clicks on
 * three of them to its onViewClicked method. The constructor looks up each view through the
 * Finder, which throws when a required view is absent. It keeps the three clickable views so that
 * unbind can detach their listeners. unbind is meant to run once after construction, and it clears
 * the activity's fields, the listeners and its own references.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.personal.ui.activity.AccountListActivity;
import com.mm.zhiya.R;

public class AccountListActivityBinding<T extends AccountListActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, and that null is how a second unbind call is detected and
   * rejected.
   */
  public T target;

  public View topBackView;

  public View editModeView;

  public View findAccountView;

  public AccountListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    topBackView = view;
    // All three clickable views share this one handler, and the activity tells them apart by the
    // View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_editmode, "field 'tvEditmode' and method 'onViewClicked'");
    target.tvEditmode = finder.castView(view, R.id.tv_editmode, "field 'tvEditmode'", TextView.class);
    editModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_findaccount, "field 'rlFindaccount' and method 'onViewClicked'");
    target.rlFindaccount = finder.castView(view, R.id.rl_findaccount, "field 'rlFindaccount'", RelativeLayout.class);
    findAccountView = view;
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
    // Without this guard a repeated call would throw a NullPointerException on topBackView, which
    // was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStatusbg = null;
    target.ivTopback = null;
    target.tvEditmode = null;
    target.recyclerView = null;
    target.rlFindaccount = null;

    // The listeners are cleared before the references are dropped because each anonymous listener
    // captures target, so a live view would otherwise keep the activity reachable.
    topBackView.setOnClickListener(null);
    topBackView = null;
    editModeView.setOnClickListener(null);
    editModeView = null;
    findAccountView.setOnClickListener(null);
    findAccountView = null;

    this.target = null;
  }
}
