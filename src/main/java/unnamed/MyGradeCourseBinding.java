/*
 * Fills the image, course name and detail views of one course row holder from source and clears
 * them in unbind(). No listeners are attached, so unbind() only nulls fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.MyGradeCourseViewHolder;

/**
 * Fills the view fields of a MyGradeCourseViewHolder from the layout and clears them again in
 * unbind().
 */
public class MyGradeCourseBinding<T extends MyGradeCourseViewHolder> implements Unbinder {
  public T target;

  public MyGradeCourseBinding(T target, Finder finder, Object source) {
    this.target = target;

    // source is passed through unchanged, and the Finder decides how to search it for each id.
    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_course_name = finder.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_detail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_img = null;
    target.tv_course_name = null;
    target.tv_detail = null;

    this.target = null;
  }
}
