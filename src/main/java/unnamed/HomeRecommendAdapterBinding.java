/*
 * Binds eight views of a HomeRecommendAdapter by id from the source into the adapter's fields and
 * nulls them in unbind(). The target here is the adapter class itself, so the source must hold all
 * eight ids at once or the constructor throws.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.adapter.HomeRecommendAdapter;

/**
 * Fills the view fields of a HomeRecommendAdapter from the layout and clears them again in
 * unbind().
 */
public class HomeRecommendAdapterBinding<T extends HomeRecommendAdapter> implements Unbinder {
  public T target;

  public HomeRecommendAdapterBinding(T target, Finder finder, Object source) {
    this.target = target;

    // cv_item must be a support-library CardView; a view of another class under this id fails the
    // cast.
    target.cv_item = finder.findRequiredViewAsType(source, R.id.cv_item, "field 'cv_item'", CardView.class);
    target.ll_recommend_base = finder.findRequiredViewAsType(source, R.id.ll_recommend_base, "field 'll_recommend_base'", LinearLayout.class);
    target.iv_head_pic = finder.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'iv_head_pic'", ImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound above is cleared, leaving the adapter with no view references until a new
    // binding is made.
    target.cv_item = null;
    target.ll_recommend_base = null;
    target.iv_head_pic = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_name = null;
    target.tv_remark = null;

    // Cleared last so that a second unbind() throws at the check.
    this.target = null;
  }
}
