/*
 * The constructor looks up the dialog's indicator and pager views in source and assigns them to
 * the target's fields, and a missing view makes the lookup throw. unbind clears those fields once.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.zego.dialog.RankAndUserDialog;
import com.mm.zhiya.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankAndUserDialogBinding<T extends RankAndUserDialog> implements Unbinder {
  public T target;

  public RankAndUserDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
