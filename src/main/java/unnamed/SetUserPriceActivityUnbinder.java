/*
 * The constructor resolves six views by id into the activity's fields, and only the back icon gets
 * a click listener. That listener calls target.onViewClicked() with no argument, so the method
 * cannot learn which view was tapped. tvRight is only looked up here and is not made clickable.
 * unbind() nulls the fields, detaches the back icon's listener and clears target, so a second call
 * throws.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;

/**
 * Fills the view fields of a SetUserPriceActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class SetUserPriceActivityUnbinder<T extends SetUserPriceActivity> implements Unbinder {
  public T target;

  /**
   * The back icon, held here only so unbind() can remove its listener once target.ivTopback is
   * gone.
   */
  public View viewIvTopback;

  public SetUserPriceActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails at once with this description if the layout lacks the id, instead of leaving ivTopback
    // null.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    // Unlike the label screen's binding, this text view gets no listener, so unbind() has nothing
    // to detach for it.
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.vpPricecontent = finder.findRequiredViewAsType(source, R.id.vp_pricecontent, "field 'vpPricecontent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reaching here with a null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tvCentertitle = null;
    target.tvRight = null;
    target.rlTitlebar = null;
    target.commonTabLayout = null;
    target.vpPricecontent = null;

    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;

    // Cleared last, so that any later unbind() fails the guard above.
    this.target = null;
  }
}
