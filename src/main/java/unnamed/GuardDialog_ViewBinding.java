/*
 * Binds a GuardDialog's relation, title and friendliness texts, its friend avatar and guard
 * layout, and six clickable views: send gift, invite gift, give up, hide friendliness, relieve
 * friendliness and close. Each clickable view is fetched raw, cast into its field on the dialog,
 * saved in a matching view field here and given its own debounced listener. All six forward the
 * clicked view to the single target.onViewClicked, which must tell them apart by id. unbind()
 * nulls the twelve dialog fields, detaches the six listeners through the saved views, then drops
 * target.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.ui.fragment.GuardDialog;

/**
 * Fills the view fields of a GuardDialog from the layout and clears them again in unbind(). Clicks
 * go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class GuardDialog_ViewBinding<T extends GuardDialog> implements Unbinder {
  public T target;

  /**
   * Each of the six saved-view fields mirrors one clickable view and exists so that unbind() can
   * call setOnClickListener(null) on it. The dialog's own field for the same view is nulled
   * separately.
   */
  public View viewRbGuardsendgift;

  public View viewRbGuardinvitegift;

  public View viewRbGuardgiveup;

  public View viewRbGuardhidefriendly;

  public View viewRbGuardrelievefriendly;

  /**
   * The close icon is an ImageView rather than a RoundButton but is handled the same way.
   */
  public View viewIvClose;

  public GuardDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If either of the first two ids is missing, binding throws before any listener is attached.
    target.tvGuardrelation = finder.findRequiredViewAsType(source, R.id.tv_guardrelation, "field 'tvGuardrelation'", AlxUrlTextView.class);
    target.tvGuardnexttitle = finder.findRequiredViewAsType(source, R.id.tv_guardnexttitle, "field 'tvGuardnexttitle'", AlxUrlTextView.class);
    // findRequiredView plus castView keeps one View that serves as the field value, the saved
    // reference and the listener host. The cast throws if the layout's view is not a RoundButton.
    view = finder.findRequiredView(source, R.id.rb_guardsendgift, "field 'rbGuardsendgift' and method 'onViewClicked'");
    target.rbGuardsendgift = finder.castView(view, R.id.rb_guardsendgift, "field 'rbGuardsendgift'", RoundButton.class);
    viewRbGuardsendgift = view;
    // The listener captures target, which is declared final for this, so clicks would still reach
    // the dialog after unbind() if the listener were not removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardinvitegift, "field 'rbGuardinvitegift' and method 'onViewClicked'");
    target.rbGuardinvitegift = finder.castView(view, R.id.rb_guardinvitegift, "field 'rbGuardinvitegift'", RoundButton.class);
    viewRbGuardinvitegift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardgiveup, "field 'rbGuardgiveup' and method 'onViewClicked'");
    target.rbGuardgiveup = finder.castView(view, R.id.rb_guardgiveup, "field 'rbGuardgiveup'", RoundButton.class);
    viewRbGuardgiveup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardhidefriendly, "field 'rbGuardhidefriendly' and method 'onViewClicked'");
    target.rbGuardhidefriendly = finder.castView(view, R.id.rb_guardhidefriendly, "field 'rbGuardhidefriendly'", RoundButton.class);
    viewRbGuardhidefriendly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardrelievefriendly, "field 'rbGuardrelievefriendly' and method 'onViewClicked'");
    target.rbGuardrelievefriendly = finder.castView(view, R.id.rb_guardrelievefriendly, "field 'rbGuardrelievefriendly'", RoundButton.class);
    viewRbGuardrelievefriendly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
    target.tvGuardfriendly = finder.findRequiredViewAsType(source, R.id.tv_guardfriendly, "field 'tvGuardfriendly'", AlxUrlTextView.class);
    target.tvGuardtitlename = finder.findRequiredViewAsType(source, R.id.tv_guardtitlename, "field 'tvGuardtitlename'", AlxUrlTextView.class);
    // The order of lookups only decides which missing view is reported first; it does not affect
    // how clicks are routed.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call: the first unbind() nulls target last, after all listeners are
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGuardrelation = null;
    target.tvGuardnexttitle = null;
    target.rbGuardsendgift = null;
    target.rbGuardinvitegift = null;
    target.rbGuardgiveup = null;
    target.rbGuardhidefriendly = null;
    target.rbGuardrelievefriendly = null;
    target.civFriendhead = null;
    target.tvGuardfriendly = null;
    target.tvGuardtitlename = null;
    target.ivClose = null;
    target.llGuard = null;

    // The saved views still hold their references after the fields above are nulled, so removing
    // the listeners here works. Any new clickable view needs an entry in both blocks.
    viewRbGuardsendgift.setOnClickListener(null);
    viewRbGuardsendgift = null;
    viewRbGuardinvitegift.setOnClickListener(null);
    viewRbGuardinvitegift = null;
    viewRbGuardgiveup.setOnClickListener(null);
    viewRbGuardgiveup = null;
    viewRbGuardhidefriendly.setOnClickListener(null);
    viewRbGuardhidefriendly = null;
    viewRbGuardrelievefriendly.setOnClickListener(null);
    viewRbGuardrelievefriendly = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    // Clearing target last makes the null check above the only marker that this binder has been
    // used up.
    this.target = null;
  }
}
