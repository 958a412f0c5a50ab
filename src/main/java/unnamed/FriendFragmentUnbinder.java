package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mitera.lvzhou.fragment.FriendFragment;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.zhiya.R;

/**
 * Fills the view fields of a FriendFragment from the layout and clears them again in unbind().
 */
public class FriendFragmentUnbinder<T extends FriendFragment> implements Unbinder {
  public T target;

  public FriendFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.commonTabLayout = null;
    target.ivStatusbg = null;
    target.viewPager = null;

    this.target = null;
  }
}
