/*
 * Assigns thirteen views of a PhotoPreViewActivity2, looked up by id in source, to the activity's
 * fields; no listeners are installed. unbind() sets each of those fields back to null and then
 * drops target. Calling unbind() twice throws IllegalStateException. A missing id, or a view of
 * another type, makes the constructor throw while binding.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;

/**
 * Fills the view fields of a PhotoPreViewActivity2 from the layout and clears them again in
 * unbind().
 */
public class PhotoPreViewActivity2Unbinder<T extends PhotoPreViewActivity2> implements Unbinder {
  /**
   * Null after unbind(), and unbind() checks it to detect a repeated call.
   */
  public T target;

  /**
   * Without listeners, the views need no kept references; the target's fields alone hold them.
   */
  public PhotoPreViewActivity2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts each view. rootView must be a RelativeLayout,
    // viewPager a HackyViewPager and tvPager a RoundButton, or binding throws.
    target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.ivTopback = finder.findRequiredViewAsType(source, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.ivTopaccusationuser = finder.findRequiredViewAsType(source, R.id.iv_topaccusationuser, "field 'ivTopaccusationuser'", ImageView.class);
    target.ivTopmore = finder.findRequiredViewAsType(source, R.id.iv_topmore, "field 'ivTopmore'", ImageView.class);
    target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
    // The field name layout_other keeps its underscore as written. Its quoted description repeats
    // it, so any error message shows the same name.
    target.layout_other = finder.findRequiredViewAsType(source, R.id.layout_other, "field 'layout_other'", RelativeLayout.class);
    // Each of the two ShineButtons is bound next to its own RelativeLayout and TextView.
    target.sbEvaluationno = finder.findRequiredViewAsType(source, R.id.sb_evaluationno, "field 'sbEvaluationno'", ShineButton.class);
    target.layoutEvaluationno = finder.findRequiredViewAsType(source, R.id.layout_evaluationno, "field 'layoutEvaluationno'", RelativeLayout.class);
    target.tvEvaluationno = finder.findRequiredViewAsType(source, R.id.tv_evaluationno, "field 'tvEvaluationno'", TextView.class);
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field bound above, so the activity stops holding views from its old layout.
    target.rootView = null;
    target.ivTopback = null;
    target.viewPager = null;
    target.ivTopaccusationuser = null;
    target.ivTopmore = null;
    target.tvPager = null;
    target.layout_other = null;
    target.sbEvaluationno = null;
    target.layoutEvaluationno = null;
    target.tvEvaluationno = null;
    target.sbEvaluationok = null;
    target.layoutEvaluationok = null;
    target.tvEvaluationok = null;

    // Cleared last, marking this binding as used.
    this.target = null;
  }
}
