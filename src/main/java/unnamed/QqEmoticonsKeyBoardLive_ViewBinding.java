/*
 * Binds a QqEmoticonsKeyBoard to its layout. The constructor looks up each view by id and stores
 * twelve of them in the target's fields. It also wires eight clickable views to the target's
 * no-argument methods through debouncing listeners. Each clicked view is kept in a view field of
 * its own here, because btn_voice and btn_more have no field on the target and unbind must reach
 * all eight to detach their listeners. unbind nulls the target fields, detaches every listener and
 * clears the target, so a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

/**
 * Fills the view fields of a QqEmoticonsKeyBoard from the layout and clears them again in unbind().
 * Clicks go to btn_emoticon, btn_voice, btn_call_audio, btn_call_video, btn_sendgifts, btn_image,
 * btn_more, btn_quickreply; the clicked views are kept so unbind() can remove the listeners.
 */
public class QqEmoticonsKeyBoardLive_ViewBinding<T extends QqEmoticonsKeyBoard> implements Unbinder {
  public T target;

  /**
   * These eight fields hold the clickable views, kept only so unbind can remove their listeners;
   * one is kept per bound click.
   */
  public View viewBtnEmoticon;

  public View viewBtnSendgifts;

  public View viewBtnQuickreply;

  public View viewBtnImage;

  public View viewBtnCallAudio;

  public View viewBtnCallVideo;

  public View viewBtnVoice;

  public View viewBtnMore;

  public QqEmoticonsKeyBoardLive_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This local is reused for each clickable view; the field assigned after each lookup keeps
    // that button's view.
    View view;
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    // The view is needed both as a field and as a click source, so it is found once untyped and
    // then cast. castView throws if btn_emoticon is not a Button.
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", Button.class);
    viewBtnEmoticon = view;
    // After one click, DebouncingOnClickListener ignores further clicks until the main thread runs
    // the reset it posts, so a quick double tap calls btn_emoticon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sendgifts, "field 'btnSendgifts' and method 'btn_sendgifts'");
    // This view and the quickreply, image and two call buttons are cast to ImageView, while the
    // emoticon button is a Button.
    target.btnSendgifts = finder.castView(view, R.id.btn_sendgifts, "field 'btnSendgifts'", ImageView.class);
    viewBtnSendgifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sendgifts();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quickreply, "field 'btnQuickreply' and method 'btn_quickreply'");
    target.btnQuickreply = finder.castView(view, R.id.btn_quickreply, "field 'btnQuickreply'", ImageView.class);
    viewBtnQuickreply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_quickreply();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'btn_image'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'", ImageView.class);
    viewBtnImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_image();
      }
    });
    // Plain layout fields with no click handler are looked up between the buttons in the layout's
    // order; the order has no effect on the result.
    target.llRightLayout = finder.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_call_audio, "field 'btnCallAudio' and method 'btn_call_audio'");
    target.btnCallAudio = finder.castView(view, R.id.btn_call_audio, "field 'btnCallAudio'", ImageView.class);
    viewBtnCallAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target, which is why unbind must detach it to let the
        // keyboard go.
        target.btn_call_audio();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call_video, "field 'btnCallVideo' and method 'btn_call_video'");
    target.btnCallVideo = finder.castView(view, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    viewBtnCallVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call_video();
      }
    });
    target.btnTalk = finder.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", Button.class);
    target.llAllbottom = finder.findRequiredViewAsType(source, R.id.ll_allbottom, "field 'llAllbottom'", LinearLayout.class);
    // btn_voice and btn_more get handlers but no target field, so viewBtnVoice and viewBtnMore are
    // the only references to them.
    view = finder.findRequiredView(source, R.id.btn_voice, "method 'btn_voice'");
    viewBtnVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "method 'btn_more'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twelve fields set in the constructor, so the keyboard no longer holds its views.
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
    target.btnTalk = null;
    target.llAllbottom = null;

    // Each view drops its listener, so the views no longer hold the target through the anonymous
    // classes.
    viewBtnEmoticon.setOnClickListener(null);
    viewBtnEmoticon = null;
    viewBtnSendgifts.setOnClickListener(null);
    viewBtnSendgifts = null;
    viewBtnQuickreply.setOnClickListener(null);
    viewBtnQuickreply = null;
    viewBtnImage.setOnClickListener(null);
    viewBtnImage = null;
    viewBtnCallAudio.setOnClickListener(null);
    viewBtnCallAudio = null;
    viewBtnCallVideo.setOnClickListener(null);
    viewBtnCallVideo = null;
    viewBtnVoice.setOnClickListener(null);
    viewBtnVoice = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;

    // Cleared last, once every field and listener has been released.
    this.target = null;
  }
}
