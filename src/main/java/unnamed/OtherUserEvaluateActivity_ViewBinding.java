/*
 * Binds four views of the evaluation screen onto the activity: a FlowLayout, a RelativeLayout, and
 * an empty-state TextView and ImageView. No listeners are attached, so unbind() has nothing to
 * detach and only nulls fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.activity.OtherUserEvaluateActivity;

/**
 * Fills the view fields of an OtherUserEvaluateActivity from the layout and clears them again in
 * unbind().
 */
public class OtherUserEvaluateActivity_ViewBinding<T extends OtherUserEvaluateActivity> implements Unbinder {
  public T target;

  public OtherUserEvaluateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // FlowLayout is a project widget. The lookup checks that the view at this id is an instance of
    // that class and otherwise throws, naming 'otherevaluateinfo'.
    target.otherevaluateinfo = finder.findRequiredViewAsType(source, R.id.otherevaluateinfo, "field 'otherevaluateinfo'", FlowLayout.class);
    target.rlEvaluateinfo = finder.findRequiredViewAsType(source, R.id.rl_evaluateinfo, "field 'rlEvaluateinfo'", RelativeLayout.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.otherevaluateinfo = null;
    target.rlEvaluateinfo = null;
    target.tvEmpty = null;
    target.ivEmpty = null;

    // Cleared after all four fields, so any later unbind() fails the null check above.
    this.target = null;
  }
}
