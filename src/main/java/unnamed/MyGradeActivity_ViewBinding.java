/*
 * Binds the header, level, progress, indicator and pager views of a MyGradeActivity by id, and
 * sends clicks on rb_check to its onViewClick. Binding happens once in the constructor. unbind()
 * reverses it: it nulls the fields, detaches the listener and then drops the target.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.zego.ui.MyGradeActivity;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a MyGradeActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class MyGradeActivity_ViewBinding<T extends MyGradeActivity> implements Unbinder {
  public T target;

  /**
   * rb_check has no field in the activity, so this is the only reference the binding holds to it.
   */
  public View viewRbCheck;

  public MyGradeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The fields are assigned directly, so they cannot be private in MyGradeActivity, and renaming
    // one there needs the same change here.
    target.cir_head = finder.findRequiredViewAsType(source, R.id.cir_head, "field 'cir_head'", CircleImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mine_level = finder.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
    target.tv_level_progress = finder.findRequiredViewAsType(source, R.id.tv_level_progress, "field 'tv_level_progress'", TextView.class);
    target.progressNumber = finder.findRequiredViewAsType(source, R.id.progressNumber, "field 'progressNumber'", HorizontalProgressBarWithNumber.class);
    target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    // Bound only for its click: there is no castView and no target field, and the message names
    // just the method.
    view = finder.findRequiredView(source, R.id.rb_check, "method 'onViewClick'");
    viewRbCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled last in unbind(), so a repeated call fails here before it reaches
    // viewRbCheck, which would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cir_head = null;
    target.tv_name = null;
    target.tv_mine_level = null;
    target.tv_level_progress = null;
    target.progressNumber = null;
    target.tv_remark = null;
    target.magic_indicator = null;
    target.viewPager = null;

    viewRbCheck.setOnClickListener(null);
    viewRbCheck = null;

    this.target = null;
  }
}
