/*
 * Binds the level, upgrade-experience, privilege and logo views of a GradeExplainViewHolder in the
 * constructor and nulls the same five fields in unbind(); no listeners are set.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GradeExplainViewHolder;

/**
 * Fills the view fields of a GradeExplainViewHolder from the layout and clears them again in
 * unbind().
 */
public class GradeExplainViewHolder_Unbinder<T extends GradeExplainViewHolder> implements Unbinder {
  public T target;

  public GradeExplainViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order. If a view is missing or has the wrong type, the lookup throws,
    // and the fields assigned before it stay set while target is already stored.
    target.tv_level = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_upgrade_experience = finder.findRequiredViewAsType(source, R.id.tv_upgrade_experience, "field 'tv_upgrade_experience'", TextView.class);
    target.tv_privilege = finder.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tv_privilege'", TextView.class);
    target.iv_grade_logo = finder.findRequiredViewAsType(source, R.id.iv_grade_logo, "field 'iv_grade_logo'", ImageView.class);
    target.tv_level_p = finder.findRequiredViewAsType(source, R.id.tv_level_p, "field 'tv_level_p'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a double unbind(). Any new view field needs both its lookup above and its null
    // assignment below, or the holder keeps a stale view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_level = null;
    target.tv_upgrade_experience = null;
    target.tv_privilege = null;
    target.iv_grade_logo = null;
    target.tv_level_p = null;

    this.target = null;
  }
}
