/*
 * Binds 42 view fields of a SetUserInfoActivity by layout id in one pass when constructed and
 * nulls the same 42 in unbind. No click listeners are set here, so unbind has only fields to clear
 * and keeps no views of its own. After unbind, target is null and a repeat call throws.
 */
package unnamed;

import android.support.v7.widget.AppCompatSeekBar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;

/**
 * Fills the view fields of a SetUserInfoActivity from the layout and clears them again in unbind().
 */
public class SetUserInfoActivityBinder<T extends SetUserInfoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null here afterwards marks the bindings as cleared.
   */
  public T target;

  /**
   * Every lookup is required: a view missing from the layout, or of a class other than the one
   * passed, makes construction fail before the later fields are filled.
   */
  public SetUserInfoActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The class passed is the type the view is cast to: layoutNickname is cast to RelativeLayout
    // and stvNickname to TextView, so the activity's fields must accept those types.
    target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
    target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", TextView.class);
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    target.addheadpho = finder.findRequiredViewAsType(source, R.id.addheadpho, "field 'addheadpho'", RelativeLayout.class);
    target.layoutHasmemovoice = finder.findRequiredViewAsType(source, R.id.layout_hasmemovoice, "field 'layoutHasmemovoice'", RelativeLayout.class);
    // The seek bar is cast to the support library's AppCompatSeekBar, so the activity field must
    // accept that class.
    target.seekbarTime = finder.findRequiredViewAsType(source, R.id.seekbar_time, "field 'seekbarTime'", AppCompatSeekBar.class);
    // ibTranscribe, ibPlay and ibReplace are ImageButtons found like the rest; this binder sets no
    // click handling for them.
    target.ibTranscribe = finder.findRequiredViewAsType(source, R.id.ib_transcribe, "field 'ibTranscribe'", ImageButton.class);
    target.layoutNomemovoice = finder.findRequiredViewAsType(source, R.id.layout_nomemovoice, "field 'layoutNomemovoice'", RelativeLayout.class);
    target.layoutBirthday = finder.findRequiredViewAsType(source, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
    target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
    target.layoutHeight = finder.findRequiredViewAsType(source, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
    target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
    target.stvWc = finder.findRequiredViewAsType(source, R.id.stv_wc, "field 'stvWc'", TextView.class);
    target.layoutWc = finder.findRequiredViewAsType(source, R.id.layout_wc, "field 'layoutWc'", RelativeLayout.class);
    // The dividers are cast to ImageView.
    target.divider01 = finder.findRequiredViewAsType(source, R.id.divider01, "field 'divider01'", ImageView.class);
    target.layoutWork = finder.findRequiredViewAsType(source, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
    target.layoutArea = finder.findRequiredViewAsType(source, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
    target.layoutInterest = finder.findRequiredViewAsType(source, R.id.layout_interest, "field 'layoutInterest'", RelativeLayout.class);
    target.stvInterest = finder.findRequiredViewAsType(source, R.id.stv_interest, "field 'stvInterest'", TextView.class);
    target.layoutMemotext = finder.findRequiredViewAsType(source, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
    target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
    target.layoutEmotion = finder.findRequiredViewAsType(source, R.id.layout_emotion, "field 'layoutEmotion'", RelativeLayout.class);
    target.layoutLabel = finder.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    // selectLabel and selectLikelabel are cast to FlowLayout from com.mm.michat.common.widget.
    target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
    target.labelHint = finder.findRequiredViewAsType(source, R.id.labelhint, "field 'labelHint'", TextView.class);
    // tvMemomemotime and tvMemotime are separate fields filled from separate ids.
    target.tvMemomemotime = finder.findRequiredViewAsType(source, R.id.tv_memomemotime, "field 'tvMemomemotime'", TextView.class);
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
    target.layoutLikelabel = finder.findRequiredViewAsType(source, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
    target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
    target.ibPlay = finder.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    target.tvMemotime = finder.findRequiredViewAsType(source, R.id.tv_memotime, "field 'tvMemotime'", TextView.class);
    target.ibReplace = finder.findRequiredViewAsType(source, R.id.ib_replace, "field 'ibReplace'", ImageButton.class);
    // stvbindweixin and stvbindqq are cast to SuperTextView, unlike the stv fields above, which
    // are cast to plain TextView.
    target.stvbindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvbindweixin'", SuperTextView.class);
    target.divider03 = finder.findRequiredViewAsType(source, R.id.divider03, "field 'divider03'", ImageView.class);
    // layoutSelflabel and layoutSelflikeable are LinearLayout, unlike the RelativeLayout layout
    // fields.
    target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
    target.tvReference = finder.findRequiredViewAsType(source, R.id.tv_reference, "field 'tvReference'", TextView.class);
    target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
    target.stvbindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvbindqq'", SuperTextView.class);
    // faceAuthLayout is the last field filled, so a failed lookup anywhere earlier leaves it
    // unset.
    target.faceAuthLayout = finder.findRequiredViewAsType(source, R.id.face_auth_layout, "field 'faceAuthLayout'", RelativeLayout.class);
  }

  /**
   * Clears exactly the fields the constructor filled, in the same order, so the activity keeps no
   * view references after this call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, code in the activity that reads these fields gets null.
    target.layoutNickname = null;
    target.stvNickname = null;
    target.ivHeadpho = null;
    target.addheadpho = null;
    target.layoutHasmemovoice = null;
    target.seekbarTime = null;
    target.ibTranscribe = null;
    target.layoutNomemovoice = null;
    target.layoutBirthday = null;
    target.stvBirthday = null;
    target.layoutHeight = null;
    target.stvHeight = null;
    target.stvWc = null;
    target.layoutWc = null;
    target.divider01 = null;
    target.layoutWork = null;
    target.stvWork = null;
    target.layoutArea = null;
    target.stvArea = null;
    target.layoutInterest = null;
    target.stvInterest = null;
    target.layoutMemotext = null;
    target.stvMemotext = null;
    target.layoutEmotion = null;
    target.layoutLabel = null;
    target.selectLabel = null;
    target.labelHint = null;
    target.tvMemomemotime = null;
    target.tvEmotion = null;
    target.tvLikelabelhint = null;
    target.layoutLikelabel = null;
    target.selectLikelabel = null;
    target.ibPlay = null;
    target.tvMemotime = null;
    target.ibReplace = null;
    target.stvbindweixin = null;
    target.divider03 = null;
    target.layoutSelflabel = null;
    target.tvReference = null;
    target.layoutSelflikeable = null;
    target.stvbindqq = null;
    target.faceAuthLayout = null;

    // Cleared last so the guard above can detect a repeat call.
    this.target = null;
  }
}
