/*
 * Binds the dialog's close and commit controls, six reason radio buttons and their group to the
 * dialog's fields, and wires both controls to one click handler. unbind() must come once, after
 * the constructor: it nulls the fields, removes both listeners and then clears target.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.AccusationDialog;

/**
 * Fills the view fields of an AccusationDialog from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class AccusationDialogUnbinder<T extends AccusationDialog> implements Unbinder {
  public T target;

  /**
   * Saved so unbind() can detach the click listener; the field on the dialog is cleared
   * separately.
   */
  public View viewIvClose;

  public View viewCommit;

  public AccusationDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are found as a plain View first, then cast for the field, so the same View
    // can be saved and given the listener.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener drops a tap that follows right after an earlier one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Close and commit call the same handler, which has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.sexbufu = finder.findRequiredViewAsType(source, R.id.sexbufu, "field 'sexbufu'", RadioButton.class);
    target.seqing = finder.findRequiredViewAsType(source, R.id.seqing, "field 'seqing'", RadioButton.class);
    target.daoyong = finder.findRequiredViewAsType(source, R.id.daoyong, "field 'daoyong'", RadioButton.class);
    target.saorao = finder.findRequiredViewAsType(source, R.id.saorao, "field 'saorao'", RadioButton.class);
    target.laji = finder.findRequiredViewAsType(source, R.id.laji, "field 'laji'", RadioButton.class);
    target.qita = finder.findRequiredViewAsType(source, R.id.qita, "field 'qita'", RadioButton.class);
    target.rgReason = finder.findRequiredViewAsType(source, R.id.rg_reason, "field 'rgReason'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'", TextView.class);
    viewCommit = view;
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

    target.ivClose = null;
    target.sexbufu = null;
    target.seqing = null;
    target.daoyong = null;
    target.saorao = null;
    target.laji = null;
    target.qita = null;
    target.rgReason = null;
    target.commit = null;

    // These saved views still point at the layout views after the fields are nulled, so removing
    // their listeners here stops clicks from reaching the dialog.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    this.target = null;
  }
}
