/*
 * Binds the chat screen's views. The constructor looks up each required view in source through the
 * Finder and writes it into the activity's fields; only the back button gets a click listener,
 * which calls the activity's handler. unbind() nulls those same fields, detaches that listener and
 * drops the target, so it can run only once and a second call throws. Any field added to the
 * constructor must also be cleared in unbind().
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

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.zhiya.R;

/**
 * Fills the view fields of a MiChatActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class MiChatActivityBinding<T extends MiChatActivity> implements Unbinder {
  public T target;

  /**
   * Kept apart from target.ivBack so unbind() can still remove the listener after the activity's
   * field has been nulled.
   */
  public View viewIvBack;

  public MiChatActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the layout lacks the id or the
    // view has another type. A layout change therefore fails here instead of surfacing later as a
    // null field.
    target.ekBar = finder.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", QqEmoticonsKeyBoard.class);
    // The description names both the field and onViewClicked, so a missing back view reports both
    // of its uses.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops quick repeated clicks, so a fast double tap on back reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHintcontent = finder.findRequiredViewAsType(source, R.id.ll_hintcontent, "field 'llHintcontent'", RelativeLayout.class);
    target.llWarncontent = finder.findRequiredViewAsType(source, R.id.ll_warncontent, "field 'llWarncontent'", RelativeLayout.class);
    target.ll_loading_more = finder.findRequiredViewAsType(source, R.id.ll_loading_more, "field 'll_loading_more'", LinearLayout.class);
    target.msg_listview = finder.findRequiredViewAsType(source, R.id.msg_listview, "field 'msg_listview'", MessageListView.class);
    target.rltitlebar = finder.findRequiredViewAsType(source, R.id.titlebar, "field 'rltitlebar'", RelativeLayout.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvWarntext = finder.findRequiredViewAsType(source, R.id.mqv_warntext, "field 'tvWarntext'", SimpleMarqueeView.class);
    target.txt_follow_tips = finder.findRequiredViewAsType(source, R.id.txt_follow_tips, "field 'txt_follow_tips'", TextView.class);
    target.voiceSendingView = finder.findRequiredViewAsType(source, R.id.voiceSendingView, "field 'voiceSendingView'", VoiceSendingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ekBar = null;
    target.ivBack = null;
    target.llHintcontent = null;
    target.llWarncontent = null;
    target.ll_loading_more = null;
    target.msg_listview = null;
    target.rltitlebar = null;
    target.tvNickname = null;
    target.tvWarntext = null;
    target.txt_follow_tips = null;
    target.voiceSendingView = null;

    // The listener holds the activity through target, so clearing it lets the activity be
    // collected even if the view outlives this binding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
