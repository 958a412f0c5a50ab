/*
 * Binds seven views of the target activity's layout by id into its fields, in the constructor. Two
 * of them, the top back image and the find-by-phone text, get click listeners that forward to the
 * activity's onViewClicked. Those two views are also held here so unbind() can detach their
 * listeners. unbind() must come after the constructor and only once, because a second call throws.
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
import com.mm.michat.personal.ui.activity.FindAccountActivity;

/**
 * Fills the view fields of a FindAccountActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class FindAccountActivityUnbinder<T extends FindAccountActivity> implements Unbinder {
  public T target;

  /**
   * Holds the same view as target.ivTopback, so its listener can still be removed once the target
   * field is nulled.
   */
  public View viewIvTopback;

  public View viewStvFindbyphone;

  public FindAccountActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // The debouncing listener drops repeat clicks that arrive before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onViewClicked, so it must tell them apart by the view
        // it is passed.
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.stv_findbyphone, "field 'stvFindbyphone' and method 'onViewClicked'");
    target.stvFindbyphone = finder.castView(view, R.id.stv_findbyphone, "field 'stvFindbyphone'", SuperTextView.class);
    viewStvFindbyphone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.stvFindbywx = finder.findRequiredViewAsType(source, R.id.stv_findbywx, "field 'stvFindbywx'", SuperTextView.class);
    target.stvFindbyqq = finder.findRequiredViewAsType(source, R.id.stv_findbyqq, "field 'stvFindbyqq'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind() the target is null, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tvCentertitle = null;
    target.rlTitlebar = null;
    target.stvFindbyphone = null;
    target.ivStatusbg = null;
    target.stvFindbywx = null;
    target.stvFindbyqq = null;

    // This works only because the views are still held in these fields after the target's fields
    // were cleared above.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewStvFindbyphone.setOnClickListener(null);
    viewStvFindbyphone = null;

    this.target = null;
  }
}
