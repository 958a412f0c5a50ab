/*
 * Binds the views of a SetMemoNameDialog by layout id. Four views get debouncing click listeners
 * that all forward to target.onViewClicked with the clicked view, and each of those views is also
 * kept here. unbind nulls the dialog's eight view fields, removes the four listeners through the
 * kept views, and clears target, so a repeat call throws.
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

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;

/**
 * Fills the view fields of a SetMemoNameDialog from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class SetMemoNameDialogBinding<T extends SetMemoNameDialog> implements Unbinder {
  public T target;

  /**
   * Kept so unbind can remove the listener after the dialog's own field is nulled.
   */
  public View viewIvClean;

  public View viewRbCancle;

  public View viewRbCommit;

  public View viewRbClean;

  /**
   * target is final so the listener classes can capture it.
   */
  public SetMemoNameDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The first four views are only found and cast; they get no listener.
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.etMemoname = finder.findRequiredViewAsType(source, R.id.et_memoname, "field 'etMemoname'", EditText.class);
    target.llSetmemoname = finder.findRequiredViewAsType(source, R.id.ll_setmemoname, "field 'llSetmemoname'", LinearLayout.class);
    // Each clickable view is found once as a raw View, cast into the dialog field, stored here and
    // given a listener. All four share onViewClicked, which must tell them apart by the view
    // passed in.
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewIvClean = view;
    // The debouncing listener drops a click that comes right after another one, before the
    // listener is re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_cancle, "field 'rbCancle' and method 'onViewClicked'");
    target.rbCancle = finder.castView(view, R.id.rb_cancle, "field 'rbCancle'", RoundButton.class);
    viewRbCancle = view;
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
    view = finder.findRequiredView(source, R.id.rb_clean, "field 'rbClean' and method 'onViewClicked'");
    target.rbClean = finder.castView(view, R.id.rb_clean, "field 'rbClean'", RoundButton.class);
    viewRbClean = view;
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
    // Throws on a second unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadpho = null;
    target.tvNickname = null;
    target.etMemoname = null;
    target.llSetmemoname = null;
    target.ivClean = null;
    target.rbCancle = null;
    target.rbCommit = null;
    target.rbClean = null;

    // Removing the listener drops the anonymous class, and with it the reference to target, from
    // the view.
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;
    viewRbCancle.setOnClickListener(null);
    viewRbCancle = null;
    viewRbCommit.setOnClickListener(null);
    viewRbCommit = null;
    viewRbClean.setOnClickListener(null);
    viewRbClean = null;

    this.target = null;
  }
}
