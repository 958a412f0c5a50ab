/*
 * Binds the title bar, the status image and three stv_findby rows of the screen into the activity.
 * Clicks on the back arrow and the phone row go to onViewClicked. unbind() nulls every bound
 * field, removes both listeners, and throws if it is called again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VerifyAccountActivity;

/**
 * Fills the view fields of a VerifyAccountActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class VerifyAccountViewBinding<T extends VerifyAccountActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind(), which uses it to detect a repeated call.
   */
  public T target;

  /**
   * These two fields hold the two clickable views, so unbind() can clear their listeners after the
   * activity's own fields are nulled.
   */
  public View viewIvTopback;

  public View viewStvFindbyphone;

  public VerifyAccountViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    // The back arrow, like the phone row below, is found once, cast into its field, then given the
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // Debounced: a repeat click that comes before the listener re-enables itself on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // The wx and qq rows are only stored in fields; no click listener is set on them.
    target.stvFindbywx = finder.findRequiredViewAsType(source, R.id.stv_findbywx, "field 'stvFindbywx'", SuperTextView.class);
    target.stvFindbyqq = finder.findRequiredViewAsType(source, R.id.stv_findbyqq, "field 'stvFindbyqq'", SuperTextView.class);
    view = finder.findRequiredView(source, R.id.stv_findbyphone, "field 'stvFindbyphone' and method 'onViewClicked'");
    target.stvFindbyphone = finder.castView(view, R.id.stv_findbyphone, "field 'stvFindbyphone'", SuperTextView.class);
    viewStvFindbyphone = view;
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

    target.tvCentertitle = null;
    target.ivTopback = null;
    target.rlTitlebar = null;
    target.ivStatusbg = null;
    target.stvFindbywx = null;
    target.stvFindbyqq = null;
    target.stvFindbyphone = null;

    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewStvFindbyphone.setOnClickListener(null);
    viewStvFindbyphone = null;

    this.target = null;
  }
}
