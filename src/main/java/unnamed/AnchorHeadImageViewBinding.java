/*
 * The constructor assigns the head-image screen's views to the activity's fields and attaches five
 * debouncing click listeners that all forward to onViewClicked. layout_head is clickable but has
 * no activity field, so viewLayoutHead in this object is the only reference to it. unbind() clears
 * the activity's fields, detaches the five listeners through the kept views, and nulls target last
 * so a repeated call throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.ui.activity.verifynew.AnchorHeadImageActivity;

/**
 * Fills the view fields of an AnchorHeadImageActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class AnchorHeadImageViewBinding<T extends AnchorHeadImageActivity> implements Unbinder {
  /**
   * Null after unbind(); the guard there checks it.
   */
  public T target;

  /**
   * The five View fields exist so unbind() can remove listeners after the activity's fields are
   * cleared.
   */
  public View viewIvBack;

  public View viewRbGotoVerify;

  public View viewTvUseagreement;

  public View viewRbChangeHead;

  public View viewLayoutHead;

  /**
   * Every lookup is required, so a missing id or wrong view class throws here, with earlier fields
   * already assigned.
   */
  public AnchorHeadImageViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A plain View: found without a cast and given no listener.
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast requires the app's RoundImageView or a subclass in the layout.
    target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
    view = finder.findRequiredView(source, R.id.rb_goto_verify, "field 'rb_goto_verify' and method 'onViewClicked'");
    target.rb_goto_verify = finder.castView(view, R.id.rb_goto_verify, "field 'rb_goto_verify'", RoundButton.class);
    viewRbGotoVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_useagreement, "field 'tv_useagreement' and method 'onViewClicked'");
    target.tv_useagreement = finder.castView(view, R.id.tv_useagreement, "field 'tv_useagreement'", TextView.class);
    viewTvUseagreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_add_cover = finder.findRequiredViewAsType(source, R.id.layout_add_cover, "field 'layout_add_cover'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rb_change_head, "field 'rb_change_head' and method 'onViewClicked'");
    target.rb_change_head = finder.castView(view, R.id.rb_change_head, "field 'rb_change_head'", RoundButton.class);
    viewRbChangeHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener is bound for this id; no activity field receives it.
    view = finder.findRequiredView(source, R.id.layout_head, "method 'onViewClicked'");
    viewLayoutHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.iv_back = null;
    target.iv_head = null;
    target.rb_goto_verify = null;
    target.tv_useagreement = null;
    target.layout_add_cover = null;
    target.rb_change_head = null;

    // Detaching releases the anonymous listeners, each of which holds the activity as target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRbGotoVerify.setOnClickListener(null);
    viewRbGotoVerify = null;
    viewTvUseagreement.setOnClickListener(null);
    viewTvUseagreement = null;
    viewRbChangeHead.setOnClickListener(null);
    viewRbChangeHead = null;
    // layout_head is reachable only through this field, so it must be cleared here.
    viewLayoutHead.setOnClickListener(null);
    viewLayoutHead = null;

    // Last step; the guard above relies on it.
    this.target = null;
  }
}
