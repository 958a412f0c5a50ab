/*
 * Looks up the dialog's views in the given source through the ButterKnife Finder, stores them in
 * the dialog's fields, and routes clicks on the cancel and sure views to the dialog's onViewClick;
 * unbind later clears those fields and both listeners. Construction needs the layout holding these
 * ids to exist already, because each required lookup throws when its id is missing.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.zhiya.R;

/**
 * CenterTipsDialog注解(ButterKnife)适配
 */
public class CenterTipsDialogBinding<T extends CenterTipsDialog> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which nulls it so that a second unbind call
   * throws.
   */
  public T target;

  /**
   * Kept so that unbind can remove the click listener, since the dialog's own tv_cancel field is
   * nulled before the listeners are cleared.
   */
  public View cancelView;

  public View sureView;

  public CenterTipsDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for both clickable views, which need the untyped View for the cast and for the
    // listener.
    View view;
    target.ll_normal = finder.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
    target.ll_toast = finder.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_describe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // Debouncing drops repeat clicks until the next main-thread frame, so a quick double tap
    // reaches onViewClick once; both buttons call the same handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.view_divider = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_toast_title = finder.findRequiredViewAsType(source, R.id.tv_toast_title, "field 'tv_toast_title'", TextView.class);
    target.tv_toast_remark = finder.findRequiredViewAsType(source, R.id.tv_toast_remark, "field 'tv_toast_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_normal = null;
    target.ll_toast = null;
    target.tv_title = null;
    target.tv_describe = null;
    target.tv_cancel = null;
    target.view_divider = null;
    target.tv_sure = null;
    target.tv_toast_title = null;
    target.tv_toast_remark = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
