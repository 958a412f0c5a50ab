/*
 * Binds the label fragment's two HorizontialListView fields and its tv_no TextView to views found
 * by id in source, and releases all three in unbind(). A lookup throws if an id is missing or its
 * view has another type, and a second unbind() throws IllegalStateException.
 */
package unnamed;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.zego.fragment.LiveLabelFragment;

/**
 * Fills the view fields of a LiveLabelFragment from the layout and clears them again in unbind().
 */
public class LiveLabelFragmentBinding<T extends LiveLabelFragment> implements Unbinder {
  public T target;

  public LiveLabelFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.hlv_label_img = finder.findRequiredViewAsType(source, R.id.hlv_label_img, "field 'hlv_label_img'", HorizontialListView.class);
    target.hlv_label_text = finder.findRequiredViewAsType(source, R.id.hlv_label_text, "field 'hlv_label_text'", HorizontialListView.class);
    target.tv_no = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hlv_label_img = null;
    target.hlv_label_text = null;
    target.tv_no = null;

    // Clearing target last is what lets the null check above reject a repeated unbind.
    this.target = null;
  }
}
