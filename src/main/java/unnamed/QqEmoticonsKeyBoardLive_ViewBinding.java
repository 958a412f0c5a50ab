package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.zego.widgets.QqEmoticonsKeyBoardLive;

/**
 * Fills the view fields of a QqEmoticonsKeyBoardLive from the layout and clears them again in
 * unbind(). Clicks go to btn_emoticon, btn_voice; the clicked views are kept so unbind() can remove
 * the listeners.
 */
public class QqEmoticonsKeyBoardLive_ViewBinding<T extends QqEmoticonsKeyBoardLive> implements Unbinder {
  public T target;

  public View viewBtnEmoticon;

  public View viewBtnVoice;

  public QqEmoticonsKeyBoardLive_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", Button.class);
    viewBtnEmoticon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    target.btnSendgifts = finder.findRequiredViewAsType(source, R.id.btn_sendgifts, "field 'btnSendgifts'", ImageView.class);
    target.btnQuickreply = finder.findRequiredViewAsType(source, R.id.btn_quickreply, "field 'btnQuickreply'", ImageView.class);
    target.btnImage = finder.findRequiredViewAsType(source, R.id.btn_image, "field 'btnImage'", ImageView.class);
    target.llRightLayout = finder.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.btnCallAudio = finder.findRequiredViewAsType(source, R.id.btn_call_audio, "field 'btnCallAudio'", ImageView.class);
    target.btnCallVideo = finder.findRequiredViewAsType(source, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_voice, "method 'btn_voice'");
    viewBtnVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lyKvml = null;
    target.btnSend = null;
    target.etChat = null;
    target.btnEmoticon = null;
    target.btnSendgifts = null;
    target.btnQuickreply = null;
    target.btnImage = null;
    target.llRightLayout = null;
    target.btnCallAudio = null;
    target.btnCallVideo = null;

    viewBtnEmoticon.setOnClickListener(null);
    viewBtnEmoticon = null;
    viewBtnVoice.setOnClickListener(null);
    viewBtnVoice = null;

    this.target = null;
  }
}
