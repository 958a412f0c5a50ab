package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityK1;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;

/**
 * Serves the ViewBinders of MyselfUserInfoActivityK1.TrendsViewHolder and
 * MyselfUserInfoActivityformiliao.TrendsViewHolder, which all construct this class: each
 * constructor fills one target's view fields from the layout, and unbind() clears the fields of the
 * target it was built with.
 */
@SuppressWarnings("unchecked")
public class TrendsViewHolderBinder<T> implements Unbinder {
  public T target;

  public TrendsViewHolderBinder(MyselfUserInfoActivityK1.TrendsViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
  }

  public TrendsViewHolderBinder(MyselfUserInfoActivityformiliao.TrendsViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (target instanceof MyselfUserInfoActivityK1.TrendsViewHolder) {
      MyselfUserInfoActivityK1.TrendsViewHolder bound = (MyselfUserInfoActivityK1.TrendsViewHolder) target;
      bound.roundimageview = null;
    } else if (target instanceof MyselfUserInfoActivityformiliao.TrendsViewHolder) {
      MyselfUserInfoActivityformiliao.TrendsViewHolder bound = (MyselfUserInfoActivityformiliao.TrendsViewHolder) target;
      bound.roundimageview = null;
    }

    this.target = null;
  }
}
