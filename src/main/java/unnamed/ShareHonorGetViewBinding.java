/*
 * The constructor resolves the share panel's views by id into the fragment: the gift picture,
 * head, name, content, the emoji trigger and text input, the emoji area, its function view and
 * indicator. It wires three views to target.onViewClicked(view): the emoji trigger, cancel and OK.
 * Cancel and OK are never stored on the fragment, so this binding's own fields are the only
 * references unbind() has for removing their listeners. unbind() nulls the fragment fields,
 * detaches all three listeners and clears target, so it may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.personal.ui.fragment.ShareHonorGet;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a ShareHonorGet from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class ShareHonorGetViewBinding<T extends ShareHonorGet> implements Unbinder {
  public T target;

  /**
   * Same view as target.edit_emoji, kept here because unbind() nulls that field before detaching
   * the listener.
   */
  public View viewEditEmoji;

  /**
   * The cancel view exists only here; the fragment holds no field for it.
   */
  public View viewClickCancel;

  public View viewClickOk;

  public ShareHonorGetViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_share_giftpic = finder.findRequiredViewAsType(source, R.id.iv_share_giftpic, "field 'iv_share_giftpic'", ImageView.class);
    target.iv_share_head = finder.findRequiredViewAsType(source, R.id.iv_share_head, "field 'iv_share_head'", CircleImageView.class);
    target.tv_share_name = finder.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tv_share_name'", TextView.class);
    target.tv_share_content = finder.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tv_share_content'", TextView.class);
    // The description names both the field and the method because this one view both fills
    // edit_emoji and receives clicks.
    view = finder.findRequiredView(source, R.id.edit_emoji, "field 'edit_emoji' and method 'onViewClicked'");
    target.edit_emoji = finder.castView(view, R.id.edit_emoji, "field 'edit_emoji'", TextView.class);
    viewEditEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_content = finder.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.layout_emoji = finder.findRequiredViewAsType(source, R.id.layout_emoji, "field 'layout_emoji'", RelativeLayout.class);
    // The field name differs from the id: the view under view_epv must be an EmoticonsFuncView.
    target.mEmoticonsFuncView = finder.findRequiredViewAsType(source, R.id.view_epv, "field 'mEmoticonsFuncView'", EmoticonsFuncView.class);
    target.magic_indicator = finder.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    // Only a method is named, since cancel gets a listener but no fragment field; OK below follows
    // the same pattern.
    view = finder.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    viewClickCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_ok, "method 'onViewClicked'");
    viewClickOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind() these click-view fields are null, so this guard keeps a second call
    // from throwing a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_share_giftpic = null;
    target.iv_share_head = null;
    target.tv_share_name = null;
    target.tv_share_content = null;
    target.edit_emoji = null;
    target.edit_content = null;
    target.layout_emoji = null;
    target.mEmoticonsFuncView = null;
    target.magic_indicator = null;

    // Listeners are removed as well as the references dropped, so a click reaching a
    // still-attached view can no longer call into the fragment.
    viewEditEmoji.setOnClickListener(null);
    viewEditEmoji = null;
    viewClickCancel.setOnClickListener(null);
    viewClickCancel = null;
    viewClickOk.setOnClickListener(null);
    viewClickOk = null;

    // Cleared last, which arms the guard for any repeated call.
    this.target = null;
  }
}
