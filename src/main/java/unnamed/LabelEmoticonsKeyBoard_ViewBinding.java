/*
 * Looks up four views of the label input by id and stores them in the keyboard's fields, each
 * required and cast to its type, so a missing or mismatched view fails at construction. unbind()
 * nulls those fields and then the target, and a second call throws IllegalStateException.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.LabelEmoticonsKeyBoard;

/**
 * Fills the view fields of a LabelEmoticonsKeyBoard from the layout and clears them again in
 * unbind().
 */
public class LabelEmoticonsKeyBoard_ViewBinding<T extends LabelEmoticonsKeyBoard> implements Unbinder {
  public T target;

  public LabelEmoticonsKeyBoard_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_content = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.et_label = finder.findRequiredViewAsType(source, R.id.et_label, "field 'et_label'", EditText.class);
    target.iv_finish_label = finder.findRequiredViewAsType(source, R.id.iv_finish_label, "field 'iv_finish_label'", ImageView.class);
    target.rl_et_label = finder.findRequiredViewAsType(source, R.id.rl_et_label, "field 'rl_et_label'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields are cleared because no listeners were attached by this binding, so nothing else
    // needs removing.
    target.ll_content = null;
    target.et_label = null;
    target.iv_finish_label = null;
    target.rl_et_label = null;

    this.target = null;
  }
}
