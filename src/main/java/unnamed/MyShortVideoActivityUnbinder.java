/*
 * Binds the error panel, content layout, a reload button, a ViewPager and a tab layout of a
 * MyShortVideoActivity by id, and nulls them in unbind(). No listener is attached here, so
 * unbind() does nothing beyond clearing the five fields and the target.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;

/**
 * Fills the view fields of a MyShortVideoActivity from the layout and clears them again in
 * unbind().
 */
public class MyShortVideoActivityUnbinder<T extends MyShortVideoActivity> implements Unbinder {
  public T target;

  public MyShortVideoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rlErrorcontent = finder.findRequiredViewAsType(source, R.id.rl_errorcontent, "field 'rlErrorcontent'", RelativeLayout.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // rbReloading only fills a field, and this binding wires no click to it.
    target.rbReloading = finder.findRequiredViewAsType(source, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlErrorcontent = null;
    target.llContent = null;
    target.rbReloading = null;
    target.viewPager = null;
    target.commonTabLayout = null;

    this.target = null;
  }
}
