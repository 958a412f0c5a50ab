/*
 * Binds thirteen views of MainFragmentforfengliao from source when constructed, among them a
 * MagicIndicator, a ViewPager, an EditText, a RoundButton and several text, image and layout
 * views; unbind() nulls the same thirteen fields and forgets the fragment.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MainFragmentforfengliao;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills the view fields of a MainFragmentforfengliao from the layout and clears them again in
 * unbind().
 */
public class MainFragmentforfengliao_ViewBinding<T extends MainFragmentforfengliao> implements Unbinder {
  public T target;

  public MainFragmentforfengliao_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Uses MagicIndicator, not the ScrollIndicatorView bound by MainFragment's binder, so the two
    // fragments' field types differ even though the id main_magic_indicator is shared.
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", MagicIndicator.class);
    target.tvPersionhint = finder.findRequiredViewAsType(source, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    target.gotoSetting = finder.findRequiredViewAsType(source, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    target.notice_layout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
    target.layout_closeimg = finder.findRequiredViewAsType(source, R.id.layout_closeimg, "field 'layout_closeimg'", LinearLayout.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    // Lookups run in the order listed here; if a later id such as iv_statusbg is missing, the
    // fields before it stay assigned when the exception propagates.
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target being null means unbind() already ran; throwing keeps a double unbind from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block the fragment holds none of the bound views, and any access to these fields
    // sees null.
    target.mainMagicIndicator = null;
    target.tvPersionhint = null;
    target.gotoSetting = null;
    target.notice_layout = null;
    target.layout_closeimg = null;
    target.ivClean = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.ivSearch = null;
    target.llSearch = null;
    target.singletitle = null;
    target.viewPager = null;
    target.ivStatusbg = null;

    // Forgetting the fragment arms the guard above for any later call.
    this.target = null;
  }
}
