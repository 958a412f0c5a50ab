/*
 * Finds the activity's views in source through Finder, stores them in its fields and attaches
 * debounced click listeners to four views, all forwarding to one onViewClick that must tell them
 * apart by the view passed in. The constructor does all the binding. unbind() must come after it
 * and only once: it clears ten fields, detaches the four listeners and then drops the target, so a
 * second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.home.ui.activity.TrendDetailActivity;

/**
 * Fills the view fields of a TrendDetailActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class TrendDetailActivityBinder<T extends TrendDetailActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind(), which is how the guard there detects a repeated call.
   */
  public T target;

  public View viewIvEmoticon;

  public View viewEtChat;

  public View viewRbSend;

  /**
   * ll_root has no field on the activity, so this reference is the only handle for removing its
   * listener.
   */
  public View viewLlRoot;

  /**
   * Each required lookup throws IllegalStateException when the id is missing from source or the
   * view has another type, quoting the description, so a layout change shows up here at once.
   */
  public TrendDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_emoticon, "field 'iv_emoticon' and method 'onViewClick'");
    target.iv_emoticon = finder.castView(view, R.id.iv_emoticon, "field 'iv_emoticon'", ImageView.class);
    viewIvEmoticon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The chat input is bound for clicks too, so a tap on it reaches the same onViewClick as the
    // emoticon and send buttons.
    view = finder.findRequiredView(source, R.id.et_chat, "field 'et_chat' and method 'onViewClick'");
    target.et_chat = finder.castView(view, R.id.et_chat, "field 'et_chat'", EditText.class);
    viewEtChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_send, "field 'rb_send' and method 'onViewClick'");
    target.rb_send = finder.castView(view, R.id.rb_send, "field 'rb_send'", RoundButton.class);
    viewRbSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The emoticon panel's three views, under ids view_eiv, view_etv and view_epv, are only looked
    // up and cast; they get no listeners here.
    target.rl_emoticon = finder.findRequiredViewAsType(source, R.id.rl_emoticon, "field 'rl_emoticon'", RelativeLayout.class);
    target.mEmoticonsIndicatorView = finder.findRequiredViewAsType(source, R.id.view_eiv, "field 'mEmoticonsIndicatorView'", EmoticonsIndicatorView.class);
    target.mEmoticonsToolBarView = finder.findRequiredViewAsType(source, R.id.view_etv, "field 'mEmoticonsToolBarView'", QqEmoticonsToolBarView.class);
    target.mEmoticonsFuncView = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'mEmoticonsFuncView'", EmoticonsFuncView.class);
    target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // view_bottom stays a plain View without a cast.
    target.view_bottom = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onViewClick'");
    viewLlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.iv_emoticon = null;
    target.et_chat = null;
    target.rb_send = null;
    target.rl_emoticon = null;
    target.mEmoticonsIndicatorView = null;
    target.mEmoticonsToolBarView = null;
    target.mEmoticonsFuncView = null;
    target.rl_bottom = null;
    target.view_bottom = null;

    // The listeners capture target, so detaching them keeps these views from calling onViewClick
    // on an activity whose fields are already null.
    viewIvEmoticon.setOnClickListener(null);
    viewIvEmoticon = null;
    viewEtChat.setOnClickListener(null);
    viewEtChat = null;
    viewRbSend.setOnClickListener(null);
    viewRbSend = null;
    viewLlRoot.setOnClickListener(null);
    viewLlRoot = null;

    this.target = null;
  }
}
