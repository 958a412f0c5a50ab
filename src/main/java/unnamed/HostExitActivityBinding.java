/*
 * Binds a HostExitActivity: the constructor finds eleven display views and the btn_ok button,
 * stores all twelve in the target and forwards btn_ok clicks to the no-argument onViewClicked.
 * unbind() clears the twelve fields, detaches the button's listener and drops the target, and it
 * may be called only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.ui.HostExitActivity;

/**
 * Fills the view fields of a HostExitActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class HostExitActivityBinding<T extends HostExitActivity> implements Unbinder {
  public T target;

  /**
   * Keeps btn_ok apart from target.btnOk so its listener can still be removed after unbind() has
   * nulled that field.
   */
  public View viewBtnOk;

  public HostExitActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    // This CircleImageView is the chat module's class, not the framework one checked by other
    // bindings. The layout must use this class at riv_headpho, or the type check throws.
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtLiveDuration = finder.findRequiredViewAsType(source, R.id.txt_live_duration, "field 'txtLiveDuration'", TextView.class);
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    target.txtRecvTotal = finder.findRequiredViewAsType(source, R.id.txt_recv_total, "field 'txtRecvTotal'", TextView.class);
    target.layout_center = finder.findRequiredViewAsType(source, R.id.layout_center, "field 'layout_center'", LinearLayout.class);
    target.layout_bottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    // ll_cancel is checked as a LinearLayout and ll_sure as a RelativeLayout, so the layout's
    // classes at these ids must match.
    target.ll_cancel = finder.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.ll_sure = finder.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", RelativeLayout.class);
    target.tv_cancel_time = finder.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tv_cancel_time'", TextView.class);
    // The button is looked up once, so the same View can be cast for the field, saved for unbind()
    // and given the listener.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", RoundButton.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on here, and btn_ok is the only view this binding routes
        // to onViewClicked. The debouncing listener lets a rapid double tap reach it once.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the cleared flag. It is nulled at the very end, after the fields and the
    // listener, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtLiveDuration = null;
    target.txtWatchNum = null;
    target.txtRecvTotal = null;
    target.layout_center = null;
    target.layout_bottom = null;
    target.ll_cancel = null;
    target.ll_sure = null;
    target.tv_cancel_time = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
