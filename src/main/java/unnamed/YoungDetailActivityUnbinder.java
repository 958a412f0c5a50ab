/*
 * Binds ten views of a YoungDetailActivity and routes clicks on the back arrow, the commit text
 * and the forgot-password text to its onViewClicked. Each clickable view is found once as a plain
 * View, cast into the typed field, kept in a field of this binder and given a debouncing listener.
 * unbind() first nulls the activity's fields, then removes the three listeners through the kept
 * views, then clears target. The kept views are needed because the activity's fields are already
 * null when the listeners come off.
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
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.YoungDetailActivity;

/**
 * Fills the view fields of a YoungDetailActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class YoungDetailActivityUnbinder<T extends YoungDetailActivity> implements Unbinder {
  public T target;

  /**
   * Kept only so unbind() can remove the click listener after the activity's field is nulled.
   */
  public View viewIvTopback;

  public View viewTvCommit;

  public View viewTvForgetpassword;

  public YoungDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view's error tells which
    // binding failed.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    // castView reuses the view already found instead of looking it up a second time.
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // ButterKnife's debouncing listener passes on one click and ignores others until it re-enables
    // itself on a later main-thread post. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler with the clicked view, so one method serves
        // the back arrow, commit and forgot-password.
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound only to fields and get no listeners.
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.tvAdolescenttitle = finder.findRequiredViewAsType(source, R.id.tv_adolescenttitle, "field 'tvAdolescenttitle'", TextView.class);
    target.ivAdolescent = finder.findRequiredViewAsType(source, R.id.iv_adolescent, "field 'ivAdolescent'", ImageView.class);
    target.rlStatuspage = finder.findRequiredViewAsType(source, R.id.rl_statuspage, "field 'rlStatuspage'", RelativeLayout.class);
    target.rvContent = finder.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvForgetpassword' and method 'onViewClicked'");
    target.tvForgetpassword = finder.castView(view, R.id.tv_forgetpassword, "field 'tvForgetpassword'", TextView.class);
    viewTvForgetpassword = view;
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
    // A second unbind() throws here, before it could touch the kept views, which are already null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tvCentertitle = null;
    target.rlTitlebar = null;
    target.ivStatusbg = null;
    target.tvAdolescenttitle = null;
    target.ivAdolescent = null;
    target.rlStatuspage = null;
    target.rvContent = null;
    target.tvCommit = null;
    target.tvForgetpassword = null;

    // Removing the listener drops the anonymous listener's reference to the activity through the
    // captured target.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewTvForgetpassword.setOnClickListener(null);
    viewTvForgetpassword = null;

    // Cleared last so the check at the top refuses any later call.
    this.target = null;
  }
}
