/*
 * The constructor looks up each view by id in source through the Finder and stores it in the
 * activity's matching field. It wires the back icon and the right-hand text to
 * target.onViewClicked, passing the clicked view. unbind() then nulls those fields, detaches both
 * listeners and drops target, so it can succeed only once per binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;

/**
 * Fills the view fields of a SetUserLabelActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class SetUserLabelActivityBinding<T extends SetUserLabelActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind(); a null here is what marks the
   * bindings as cleared.
   */
  public T target;

  /**
   * Kept only so unbind() can detach the listener later, after target.ivTopback, which holds the
   * same view, has been nulled.
   */
  public View viewIvTopback;

  public View viewTvRight;

  public SetUserLabelActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this description, when the layout has no such id, so a
    // missing view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // Butterknife's debouncing listener ignores a click that arrives before the previous one has
    // been dispatched; both clickable views call the same onViewClicked and pass the view, so the
    // activity tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tcLabelcount = finder.findRequiredViewAsType(source, R.id.tc_labelcount, "field 'tcLabelcount'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.labelflowlayout = finder.findRequiredViewAsType(source, R.id.labelflowlayout, "field 'labelflowlayout'", FlowLayout.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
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
    // Stops a second unbind(), which would otherwise call setOnClickListener on the already-nulled
    // click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tcLabelcount = null;
    target.rlTitlebar = null;
    target.labelflowlayout = null;
    target.tvCentertitle = null;
    target.tvRight = null;

    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
