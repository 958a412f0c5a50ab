/*
 * Binds the views of a CommonHintDialog layout into the dialog's fields by resource id, and sends
 * clicks on the close, negative and positive views to the dialog's onViewClicked. The constructor
 * does every lookup at once, so each listed id must exist in the source hierarchy. unbind clears
 * the same fields and listeners, and it may run only once.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.zhiya.R;

public class CommonHintDialogBinding<T extends CommonHintDialog> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null here marks the bindings as
   * already cleared, which is why a second unbind throws.
   */
  public T target;

  /**
   * Keeps the raw close view so unbind can still detach its listener after the dialog's own field
   * is nulled. tvNegativeView and tvPositiveView serve the same purpose.
   */
  public View ivCloseView;

  public View tvNegativeView;

  public View tvPositiveView;

  public CommonHintDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is absent, so
    // a layout without iv_close cannot be bound.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The dialog tells the three clickable
    // views apart only by the View passed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the class check together, so a view of another
    // type under this id fails here and not at first use.
    target.ivTitleimg = finder.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.tvHinttitle = finder.findRequiredViewAsType(source, R.id.tv_hinttitle, "field 'tvHinttitle'", TextView.class);
    target.tvHintcontent = finder.findRequiredViewAsType(source, R.id.tv_hintcontent, "field 'tvHintcontent'", AlxUrlTextView.class);
    target.llHinttext = finder.findRequiredViewAsType(source, R.id.ll_hinttext, "field 'llHinttext'", LinearLayout.class);
    target.ivHintimg = finder.findRequiredViewAsType(source, R.id.iv_hintimg, "field 'ivHintimg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onViewClicked'");
    target.tvNegative = finder.castView(view, R.id.tv_negative, "field 'tvNegative'", TextView.class);
    tvNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two divider views are kept as plain View, with no cast.
    target.devide = finder.findRequiredView(source, R.id.devide, "field 'devide'");
    target.devide02 = finder.findRequiredView(source, R.id.devide02, "field 'devide02'");
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
    target.tvPositive = finder.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    tvPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wbContent = finder.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
    target.llButton = finder.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
    target.llAllcontent = finder.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.ivTitleimg = null;
    target.tvHinttitle = null;
    target.tvHintcontent = null;
    target.llHinttext = null;
    target.ivHintimg = null;
    target.tvNegative = null;
    target.devide = null;
    target.devide02 = null;
    target.tvPositive = null;
    target.wbContent = null;
    target.llButton = null;
    target.cvContent = null;
    target.llAllcontent = null;

    // Listeners are removed through the views this binding kept, because the target's fields were
    // cleared just above.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNegativeView.setOnClickListener(null);
    tvNegativeView = null;
    tvPositiveView.setOnClickListener(null);
    tvPositiveView = null;

    this.target = null;
  }
}
