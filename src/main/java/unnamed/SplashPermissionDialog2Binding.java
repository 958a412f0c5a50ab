/*
 * Binds seven views of a SplashPermissionDialog2's layout into its fields and nulls the same seven
 * in unbind, which throws if called a second time. No click listeners are set here, unlike
 * SplashPermissionDialogBinding, so unbind has no views to detach.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog2;

/**
 * Fills the view fields of a SplashPermissionDialog2 from the layout and clears them again in
 * unbind().
 */
public class SplashPermissionDialog2Binding<T extends SplashPermissionDialog2> implements Unbinder {
  public T target;

  public SplashPermissionDialog2Binding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when its id is missing or the view has another
    // class. tvTitle and tvContent must be AppCompatTextView, the two buttons AlxUrlRoundButton,
    // and layoutClose a LinearLayout.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.cancelbutton = finder.findRequiredViewAsType(source, R.id.cancelbutton, "field 'cancelbutton'", AlxUrlRoundButton.class);
    target.confirmbutton = finder.findRequiredViewAsType(source, R.id.confirmbutton, "field 'confirmbutton'", AlxUrlRoundButton.class);
    target.layoutClose = finder.findRequiredViewAsType(source, R.id.layout_close, "field 'layoutClose'", LinearLayout.class);
    // Both of these last two must be SuperTextView views in the layout.
    target.rvReadphone = finder.findRequiredViewAsType(source, R.id.rv_readphone, "field 'rvReadphone'", SuperTextView.class);
    target.tvWriteex = finder.findRequiredViewAsType(source, R.id.tv_writeex, "field 'tvWriteex'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.cancelbutton = null;
    target.confirmbutton = null;
    target.layoutClose = null;
    target.rvReadphone = null;
    // A field added to the dialog needs a line here as well as in the constructor, or it keeps its
    // view after unbind.
    target.tvWriteex = null;

    this.target = null;
  }
}
