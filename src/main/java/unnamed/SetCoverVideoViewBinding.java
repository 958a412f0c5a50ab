/*
 * Binds the views of a SetCoverVideoActivity by layout id. Seven of them also get a debouncing
 * click listener that passes the clicked view to target.onViewClicked, so that one method tells
 * them apart by view. Each of these clicked views is also kept in a field of this binder. unbind
 * nulls the target's view fields, then detaches and drops the seven listeners, and then clears
 * target, after which a second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.ui.activity.SetCoverVideoActivity;

/**
 * Fills the view fields of a SetCoverVideoActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class SetCoverVideoViewBinding<T extends SetCoverVideoActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  public T target;

  /**
   * The views that hold click listeners are kept here, not only on the target, so unbind can still
   * reach them after the target fields are nulled.
   */
  public View viewIvExampleplay;

  public View viewIvExamplethumb;

  public View viewLlDelete;

  public View viewIvPlay;

  public View viewIvVideothumb;

  public View viewRlAddcovervideo;

  public View viewRbReloading;

  /**
   * target is final because the listener classes below capture it.
   */
  public SetCoverVideoViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each clickable view: it is found once, cast into the target field, stored
    // in this binder and given its listener.
    View view;
    target.tvCoverhint = finder.findRequiredViewAsType(source, R.id.tv_coverhint, "field 'tvCoverhint'", TextView.class);
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
    // For clickable views the lookup and the cast are split, so the same uncast View can be kept
    // for unbind; the description names both the field and onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_exampleplay, "field 'ivExampleplay' and method 'onViewClicked'");
    target.ivExampleplay = finder.castView(view, R.id.iv_exampleplay, "field 'ivExampleplay'", ImageView.class);
    viewIvExampleplay = view;
    // The debouncing listener drops a click that comes right after another one, before the
    // listener is re-enabled on the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_examplethumb, "field 'ivExamplethumb' and method 'onViewClicked'");
    target.ivExamplethumb = finder.castView(view, R.id.iv_examplethumb, "field 'ivExamplethumb'", ImageView.class);
    viewIvExamplethumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llExample = finder.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_videothumb, "field 'ivVideothumb' and method 'onViewClicked'");
    target.ivVideothumb = finder.castView(view, R.id.iv_videothumb, "field 'ivVideothumb'", ImageView.class);
    viewIvVideothumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_addcovervideo, "field 'rlAddcovervideo' and method 'onViewClicked'");
    target.rlAddcovervideo = finder.castView(view, R.id.rl_addcovervideo, "field 'rlAddcovervideo'", RelativeLayout.class);
    viewRlAddcovervideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCovervideocontent = finder.findRequiredViewAsType(source, R.id.ll_covervideocontent, "field 'llCovervideocontent'", LinearLayout.class);
    target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
    // The field viewError is filled from the errorview id; the field name and the id need not
    // match.
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    viewRbReloading = view;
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
    // Throws on a second unbind, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's view fields are nulled first so the activity holds no views; the listeners are
    // removed next through the kept views.
    target.tvCoverhint = null;
    target.tvCoverrequire = null;
    target.ivExampleplay = null;
    target.ivExamplethumb = null;
    target.llExample = null;
    target.tvStatus = null;
    target.llDelete = null;
    target.ivPlay = null;
    target.ivVideothumb = null;
    target.rlAddcovervideo = null;
    target.llCovervideocontent = null;
    target.tvCovertitle = null;
    target.viewError = null;
    target.rbReloading = null;

    // Setting the listener to null detaches the anonymous listener, which holds target, from the
    // view.
    viewIvExampleplay.setOnClickListener(null);
    viewIvExampleplay = null;
    viewIvExamplethumb.setOnClickListener(null);
    viewIvExamplethumb = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvVideothumb.setOnClickListener(null);
    viewIvVideothumb = null;
    viewRlAddcovervideo.setOnClickListener(null);
    viewRlAddcovervideo = null;
    viewRbReloading.setOnClickListener(null);
    viewRbReloading = null;

    // Cleared last, so the null check above works as a once-only guard.
    this.target = null;
  }
}
