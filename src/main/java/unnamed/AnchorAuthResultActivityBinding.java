/*
 * Looks up the views of a target activity's layout through a Finder, stores them in the target's
 * fields, and routes clicks on three views to the target's onViewClicked. The constructor does all
 * binding at once. It keeps the three clickable views so that unbind can later detach their
 * listeners. unbind may run only once, and afterwards the target's fields are null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity;
import com.mm.zhiya.R;

public class AnchorAuthResultActivityBinding<T extends AnchorAuthResultActivity> implements Unbinder {
  public T target;

  public View rbBtnView;

  public View rbBtnCancelView;

  public View ivBackView;

  /**
   * Each required lookup throws when its id is missing from source, so the layout must contain all
   * six ids before this runs; fields bound before the missing one stay set.
   */
  public AnchorAuthResultActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_content_title = finder.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
    target.tv_content_remark = finder.findRequiredViewAsType(source, R.id.tv_content_remark, "field 'tv_content_remark'", TextView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rb_btn, "field 'rb_btn' and method 'onViewClicked'");
    target.rb_btn = finder.castView(view, R.id.rb_btn, "field 'rb_btn'", RoundButton.class);
    // The view is kept so that unbind can remove this click listener after the target field is
    // cleared.
    rbBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_btn_cancel, "field 'rb_btn_cancel' and method 'onViewClicked'");
    target.rb_btn_cancel = finder.castView(view, R.id.rb_btn_cancel, "field 'rb_btn_cancel'", TextView.class);
    rbBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view gets a click listener but no target field, so ivBackView is the only reference
    // that unbind can use to detach it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and checking it for null makes a second unbind throw before it
    // reaches views already released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content_title = null;
    target.tv_content_remark = null;
    target.tv_title = null;
    target.rb_btn = null;
    target.rb_btn_cancel = null;

    rbBtnView.setOnClickListener(null);
    rbBtnView = null;
    rbBtnCancelView.setOnClickListener(null);
    rbBtnCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
