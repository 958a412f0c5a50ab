/*
 * The constructor resolves ten views of a settings list row by id into the holder: the row
 * container, left icon and text, a right button and switch, top and bottom divider lines, two
 * spacing views and a bottom container. Each lookup throws if its id is missing or of the wrong
 * type, so one layout serves every row variant. unbind() nulls all ten fields and then target.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.adapter.SettingListViewHolder;

/**
 * Fills the view fields of a SettingListViewHolder from the layout and clears them again in
 * unbind().
 */
public class SettingListViewHolder_ViewBinding<T extends SettingListViewHolder> implements Unbinder {
  public T target;

  public SettingListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The row's outer container is looked up first, but the order of these lookups does not matter
    // because each is independent.
    target.layout_item = finder.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_left = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    // Despite the text-view style name, the view under tv_right must be a RoundButton, or the cast
    // inside findRequiredViewAsType throws.
    target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", RoundButton.class);
    target.sb_right = finder.findRequiredViewAsType(source, R.id.sb_right, "field 'sb_right'", SwitchButton.class);
    target.tv_line_top = finder.findRequiredViewAsType(source, R.id.tv_line_top, "field 'tv_line_top'", TextView.class);
    target.tv_line_down = finder.findRequiredViewAsType(source, R.id.tv_line_down, "field 'tv_line_down'", TextView.class);
    target.tv_uphite = finder.findRequiredViewAsType(source, R.id.tv_uphite, "field 'tv_uphite'", TextView.class);
    target.tv_downhite = finder.findRequiredViewAsType(source, R.id.tv_downhite, "field 'tv_downhite'", TextView.class);
    target.layout_down_total = finder.findRequiredViewAsType(source, R.id.layout_down_total, "field 'layout_down_total'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() stops here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_item = null;
    target.iv_left = null;
    target.tv_left = null;
    target.tv_right = null;
    target.sb_right = null;
    target.tv_line_top = null;
    target.tv_line_down = null;
    target.tv_uphite = null;
    target.tv_downhite = null;
    target.layout_down_total = null;

    // Dropping target last lets the guard above detect a second call.
    this.target = null;
  }
}
