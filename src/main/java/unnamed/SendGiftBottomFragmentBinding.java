/*
 * Binds a SendGiftBottomFragment's sendGiftView and layoutSendGiftView fields to the required
 * views with matching ids in source. unbind nulls both fields and then the target reference, so a
 * second unbind throws IllegalStateException.
 */
package unnamed;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.home.ui.fragment.SendGiftBottomFragment;
import com.mm.zhiya.R;

public class SendGiftBottomFragmentBinding<T extends SendGiftBottomFragment> implements Unbinder {
  public T target;

  public SendGiftBottomFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.sendGiftView = finder.findRequiredViewAsType(source, R.id.sendGiftView, "field 'sendGiftView'", SendGiftsViewPager2.class);
    // Both lookups are required, so a layout missing either id fails while this binding is being
    // constructed.
    target.layoutSendGiftView = finder.findRequiredViewAsType(source, R.id.layoutSendGiftView, "field 'layoutSendGiftView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendGiftView = null;
    target.layoutSendGiftView = null;

    this.target = null;
  }
}
