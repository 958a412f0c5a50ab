/*
 * Binds ten views of the private-letter screen into the activity's fields and clears them in
 * unbind(): the message list, the emoticon panels, the input box and the send and back controls.
 * Every lookup goes through findRequiredViewAsType, so a missing id or a view of another type
 * stops construction with an exception naming the field. No click listeners are attached here, so
 * unbind() only has to null the fields and the target.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.zego.ui.LivePrivateLetterActivity;

/**
 * Fills the view fields of a LivePrivateLetterActivity from the layout and clears them again in
 * unbind().
 */
public class LivePrivateLetterActivity_ViewBinding<T extends LivePrivateLetterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() relies on this.
   */
  public T target;

  public LivePrivateLetterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order, and the first failing one aborts the constructor, leaving the
    // earlier fields of the target already set.
    target.msgListview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msgListview'", MessageListView.class);
    target.mEmoticonsIndicatorView = finder.findRequiredViewAsType(source, R.id.view_eiv, "field 'mEmoticonsIndicatorView'", EmoticonsIndicatorView.class);
    target.mEmoticonsFuncView = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'mEmoticonsFuncView'", EmoticonsFuncView.class);
    target.mEmoticonsToolBarView = finder.findRequiredViewAsType(source, R.id.view_etv, "field 'mEmoticonsToolBarView'", QqEmoticonsToolBarView.class);
    target.txt_title = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.send_edit = finder.findRequiredViewAsType(source, R.id.send_edit, "field 'send_edit'", EmoticonsEditText.class);
    target.rl_emoticon = finder.findRequiredViewAsType(source, R.id.rl_emoticon, "field 'rl_emoticon'", RelativeLayout.class);
    target.txt_send_msg = finder.findRequiredViewAsType(source, R.id.txt_send_msg, "field 'txt_send_msg'", TextView.class);
    // img_back is bound as a LinearLayout, so the layout must declare that id on a LinearLayout or
    // the type check throws.
    target.img_back = finder.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", LinearLayout.class);
    target.iv_emoticon = finder.findRequiredViewAsType(source, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgListview = null;
    target.mEmoticonsIndicatorView = null;
    target.mEmoticonsFuncView = null;
    target.mEmoticonsToolBarView = null;
    target.txt_title = null;
    target.send_edit = null;
    target.rl_emoticon = null;
    target.txt_send_msg = null;
    target.img_back = null;
    target.iv_emoticon = null;

    // Clearing target last makes this binder single-use.
    this.target = null;
  }
}
