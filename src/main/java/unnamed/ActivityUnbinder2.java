/*
 * Binds a SystemSettingMessageActivity. The constructor resolves each required view from source
 * through the Finder into the activity's fields and gives three of them debounced click listeners.
 * unbind() reverses this: it nulls those fields, detaches the listeners through the views saved
 * here, and clears target. Each instance is bound once and unbound once; a second unbind() throws.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;

/**
 * Fills the view fields of a SystemSettingMessageActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class ActivityUnbinder2<T extends SystemSettingMessageActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks the bindings as already cleared.
   */
  public T target;

  /**
   * These three fields keep the clickable views, so unbind() can still reach them after the
   * activity's own fields are set to null.
   */
  public View viewLlUpdate;

  public View viewStvChoosetime;

  public View viewTxtSayhelloSet;

  public ActivityUnbinder2(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description text is what the Finder puts in its error if ll_update is missing from
    // source. Every lookup here is required, so no field is left null after construction.
    view = finder.findRequiredView(source, R.id.ll_update, "field 'll_update' and method 'onViewClicked'");
    target.ll_update = finder.castView(view, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    viewLlUpdate = view;
    // Forwards the tapped view to onViewClicked(View). DebouncingOnClickListener drops taps that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress_effect = finder.findRequiredViewAsType(source, R.id.progress_effect, "field 'progress_effect'", ProgressBar.class);
    target.tv_effect_progress = finder.findRequiredViewAsType(source, R.id.tv_effect_progress, "field 'tv_effect_progress'", TextView.class);
    view = finder.findRequiredView(source, R.id.stv_choosetime, "field 'stvChoosetime' and method 'onViewClicked'");
    target.stvChoosetime = finder.castView(view, R.id.stv_choosetime, "field 'stvChoosetime'", SuperTextView.class);
    viewStvChoosetime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sayhello_set, "field 'txtSayhelloSet' and method 'onViewClicked'");
    target.txtSayhelloSet = finder.castView(view, R.id.txt_sayhello_set, "field 'txtSayhelloSet'", SuperTextView.class);
    viewTxtSayhelloSet = view;
    // Unlike the other two, this listener calls the no-argument onViewClicked, so the activity's
    // handler for txtSayhelloSet does not receive a view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The switches and layouts from here on are plain field bindings. Any listeners they need must
    // be set by the activity itself.
    target.sbNewmsgvoice = finder.findRequiredViewAsType(source, R.id.sb_newmsgvoice, "field 'sbNewmsgvoice'", SwitchButton.class);
    target.sbNewmsgshake = finder.findRequiredViewAsType(source, R.id.sb_newmsgshake, "field 'sbNewmsgshake'", SwitchButton.class);
    target.disturbenable = finder.findRequiredViewAsType(source, R.id.disturbenable, "field 'disturbenable'", SwitchButton.class);
    target.sbShowMessageDetails = finder.findRequiredViewAsType(source, R.id.sb_show_message_details, "field 'sbShowMessageDetails'", SwitchButton.class);
    target.sbNewcallvoice = finder.findRequiredViewAsType(source, R.id.sb_newcallvoice, "field 'sbNewcallvoice'", SwitchButton.class);
    target.sbNewcallshake = finder.findRequiredViewAsType(source, R.id.sb_newcallshake, "field 'sbNewcallshake'", SwitchButton.class);
    target.sbFllowerhint = finder.findRequiredViewAsType(source, R.id.sb_fllowerhint, "field 'sbFllowerhint'", SwitchButton.class);
    target.llDisturbenable = finder.findRequiredViewAsType(source, R.id.ll_disturbenable, "field 'llDisturbenable'", LinearLayout.class);
    target.llfollowhint = finder.findRequiredViewAsType(source, R.id.llfollowhint, "field 'llfollowhint'", LinearLayout.class);
    target.llMiandarao = finder.findRequiredViewAsType(source, R.id.ll_miandarao, "field 'llMiandarao'", LinearLayout.class);
    target.layoutSetSayhelloPage = finder.findRequiredViewAsType(source, R.id.layout_set_sayhello_page, "field 'layoutSetSayhelloPage'", LinearLayout.class);
    target.sbSayhelloSet = finder.findRequiredViewAsType(source, R.id.sb_sayhello_set, "field 'sbSayhelloSet'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_update = null;
    target.progress_effect = null;
    target.tv_effect_progress = null;
    target.stvChoosetime = null;
    target.txtSayhelloSet = null;
    target.sbNewmsgvoice = null;
    target.sbNewmsgshake = null;
    target.disturbenable = null;
    target.sbShowMessageDetails = null;
    target.sbNewcallvoice = null;
    target.sbNewcallshake = null;
    target.sbFllowerhint = null;
    target.llDisturbenable = null;
    target.llfollowhint = null;
    target.llMiandarao = null;
    target.layoutSetSayhelloPage = null;
    target.sbSayhelloSet = null;

    // Listeners are removed through the saved views, since the activity fields were nulled above.
    // Otherwise each listener's captured target would stay reachable from its view.
    viewLlUpdate.setOnClickListener(null);
    viewLlUpdate = null;
    viewStvChoosetime.setOnClickListener(null);
    viewStvChoosetime = null;
    viewTxtSayhelloSet.setOnClickListener(null);
    viewTxtSayhelloSet = null;

    this.target = null;
  }
}
