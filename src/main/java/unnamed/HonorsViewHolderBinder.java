package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityK1;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;

/**
 * Serves the ViewBinders of MyselfUserInfoActivityK1.HonorsViewHolder and
 * MyselfUserInfoActivityformiliao.HonorsViewHolder, which all construct this class: each
 * constructor fills one target's view fields from the layout, and unbind() clears the fields of the
 * target it was built with.
 */
@SuppressWarnings("unchecked")
public class HonorsViewHolderBinder<T> implements Unbinder {
  public T target;

  public HonorsViewHolderBinder(MyselfUserInfoActivityK1.HonorsViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  public HonorsViewHolderBinder(MyselfUserInfoActivityformiliao.HonorsViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (target instanceof MyselfUserInfoActivityK1.HonorsViewHolder) {
      MyselfUserInfoActivityK1.HonorsViewHolder bound = (MyselfUserInfoActivityK1.HonorsViewHolder) target;
      bound.roundimageview = null;
      bound.tvHonorsname = null;
    } else if (target instanceof MyselfUserInfoActivityformiliao.HonorsViewHolder) {
      MyselfUserInfoActivityformiliao.HonorsViewHolder bound = (MyselfUserInfoActivityformiliao.HonorsViewHolder) target;
      bound.roundimageview = null;
      bound.tvHonorsname = null;
    }

    this.target = null;
  }
}
