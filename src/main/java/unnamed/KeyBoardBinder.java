/*
 * Looks up each view of the keyboard layout by id through the butterknife Finder and stores it in
 * the matching field of the target keyboard; unbind() sets the same fields back to null and drops
 * the target. The constructor must run after the layout exists in source, and unbind() may run
 * only once: a second call throws IllegalStateException because target is already null. Only
 * fields are filled here and no listeners are attached, so unbinding has nothing else to release.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.widget.AnimEmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.zego.widgets.UserChatKeyBoard;

/**
 * Fills the view fields of an UserChatKeyBoard from the layout and clears them again in unbind().
 */
public class KeyBoardBinder<T extends UserChatKeyBoard> implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value is what marks the bindings as
   * cleared.
   */
  public T target;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here with an exception
   * that names the field, rather than leaving a null field to fail later.
   */
  public KeyBoardBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The typed lookups also cast; a view of another class fails with an exception naming the
    // field instead of a later ClassCastException.
    target.view_etv = finder.findRequiredViewAsType(source, R.id.view_etv, "field 'view_etv'", QqEmoticonsToolBarView.class);
    target.view_eiv = finder.findRequiredViewAsType(source, R.id.view_eiv, "field 'view_eiv'", AnimEmoticonsIndicatorView.class);
    target.view_epv = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'view_epv'", EmoticonsFuncView.class);
    // This field takes any View, so it is found without a type and without a cast; view_medal_bg
    // below is handled the same way.
    target.view_medal_bg_chat = finder.findRequiredView(source, R.id.view_medal_bg_chat, "field 'view_medal_bg_chat'");
    target.iv_fans_medal_chat = finder.findRequiredViewAsType(source, R.id.iv_fans_medal_chat, "field 'iv_fans_medal_chat'", ImageView.class);
    target.tv_fans_name_chat = finder.findRequiredViewAsType(source, R.id.tv_fans_name_chat, "field 'tv_fans_name_chat'", TextView.class);
    target.fl_fans_medal_chat = finder.findRequiredViewAsType(source, R.id.fl_fans_medal_chat, "field 'fl_fans_medal_chat'", FrameLayout.class);
    target.layout_send_message = finder.findRequiredViewAsType(source, R.id.layout_send_message, "field 'layout_send_message'", LinearLayout.class);
    target.ll_anchor_medal = finder.findRequiredViewAsType(source, R.id.ll_anchor_medal, "field 'll_anchor_medal'", LinearLayout.class);
    target.ll_fans_level = finder.findRequiredViewAsType(source, R.id.ll_fans_level, "field 'll_fans_level'", LinearLayout.class);
    target.ll_fans_level_chat = finder.findRequiredViewAsType(source, R.id.ll_fans_level_chat, "field 'll_fans_level_chat'", LinearLayout.class);
    target.ll_chat = finder.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
    target.rl_emoticon = finder.findRequiredViewAsType(source, R.id.rl_emoticon, "field 'rl_emoticon'", RelativeLayout.class);
    target.iv_emoticon = finder.findRequiredViewAsType(source, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
    target.ll_choose_dan = finder.findRequiredViewAsType(source, R.id.ll_choose_dan, "field 'll_choose_dan'", LinearLayout.class);
    target.ll_dan_normal = finder.findRequiredViewAsType(source, R.id.ll_dan_normal, "field 'll_dan_normal'", LinearLayout.class);
    target.iv_dan = finder.findRequiredViewAsType(source, R.id.iv_dan, "field 'iv_dan'", ImageView.class);
    target.tv_dan_normal = finder.findRequiredViewAsType(source, R.id.tv_dan_normal, "field 'tv_dan_normal'", TextView.class);
    target.ll_dan_dazzle = finder.findRequiredViewAsType(source, R.id.ll_dan_dazzle, "field 'll_dan_dazzle'", LinearLayout.class);
    target.tv_dan_dazzle = finder.findRequiredViewAsType(source, R.id.tv_dan_dazzle, "field 'tv_dan_dazzle'", TextView.class);
    target.send_edit = finder.findRequiredViewAsType(source, R.id.send_edit, "field 'send_edit'", EditText.class);
    target.txt_send_msg = finder.findRequiredViewAsType(source, R.id.txt_send_msg, "field 'txt_send_msg'", TextView.class);
    // The medal views from here on mirror the _chat group above under names without the suffix;
    // both groups must exist in the same layout.
    target.ll_medal_chat = finder.findRequiredViewAsType(source, R.id.ll_medal_chat, "field 'll_medal_chat'", LinearLayout.class);
    target.iv_medal_arrow = finder.findRequiredViewAsType(source, R.id.iv_medal_arrow, "field 'iv_medal_arrow'", ImageView.class);
    target.view_medal_bg = finder.findRequiredView(source, R.id.view_medal_bg, "field 'view_medal_bg'");
    target.iv_fans_medal = finder.findRequiredViewAsType(source, R.id.iv_fans_medal, "field 'iv_fans_medal'", ImageView.class);
    target.fl_fans_medal = finder.findRequiredViewAsType(source, R.id.fl_fans_medal, "field 'fl_fans_medal'", FrameLayout.class);
    target.tv_fans_name = finder.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'tv_fans_name'", TextView.class);
    target.tv_understand_medal = finder.findRequiredViewAsType(source, R.id.tv_understand_medal, "field 'tv_understand_medal'", TextView.class);
    target.tv_medal_desc = finder.findRequiredViewAsType(source, R.id.tv_medal_desc, "field 'tv_medal_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this check a second call would stop with a NullPointerException on the first field;
    // the explicit message states the cause instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the views be collected while the keyboard object itself is still
    // referenced; the order of these assignments does not matter.
    target.view_etv = null;
    target.view_eiv = null;
    target.view_epv = null;
    target.view_medal_bg_chat = null;
    target.iv_fans_medal_chat = null;
    target.tv_fans_name_chat = null;
    target.fl_fans_medal_chat = null;
    target.layout_send_message = null;
    target.ll_anchor_medal = null;
    target.ll_fans_level = null;
    target.ll_fans_level_chat = null;
    target.ll_chat = null;
    target.rl_emoticon = null;
    target.iv_emoticon = null;
    target.ll_choose_dan = null;
    target.ll_dan_normal = null;
    target.iv_dan = null;
    target.tv_dan_normal = null;
    target.ll_dan_dazzle = null;
    target.tv_dan_dazzle = null;
    target.send_edit = null;
    target.txt_send_msg = null;
    target.ll_medal_chat = null;
    target.iv_medal_arrow = null;
    target.view_medal_bg = null;
    target.iv_fans_medal = null;
    target.fl_fans_medal = null;
    target.tv_fans_name = null;
    target.tv_understand_medal = null;
    target.tv_medal_desc = null;

    // Cleared last, which releases the keyboard and makes any later unbind() hit the check above.
    this.target = null;
  }
}
