/*
 * Binds ten view fields of a SearchActivity.Result2ListViewHolder from a view source and clears
 * them later. The constructor looks up each view by resource id through the Finder and stores it
 * on the holder. unbind() sets every one of those fields back to null and then drops the target,
 * so each instance can be unbound only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.VipImageLineView;
import com.mm.michat.home.ui.activity.SearchActivity;

/**
 * Fills the view fields of a SearchActivity.Result2ListViewHolder from the layout and clears them
 * again in unbind().
 */
public class Result2ListViewHolderUnbinder<T extends SearchActivity.Result2ListViewHolder> implements Unbinder {
  public T target;

  /**
   * Each lookup is required: if the source lacks an id or the view has another type, the Finder
   * throws at that line, and the fields after it are left unset.
   */
  public Result2ListViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_area = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.layout_itme = finder.findRequiredViewAsType(source, R.id.layout_itme, "field 'layout_itme'", RelativeLayout.class);
    target.civ_userhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civ_userhead'", CircleImageView.class);
    target.ll_sex = finder.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.layout_vipimage = finder.findRequiredViewAsType(source, R.id.layout_vipimage, "field 'layout_vipimage'", VipImageLineView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran on this instance.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_id = null;
    target.tv_desc = null;
    target.tv_area = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.layout_itme = null;
    target.civ_userhead = null;
    target.ll_sex = null;
    target.layout_vipimage = null;

    // Dropping the target last is what makes a repeat call fail with the exception above instead
    // of clearing the holder a second time.
    this.target = null;
  }
}
