/*
 * Binds fifteen views of MainFragment from source in the constructor, among them an MZBannerView,
 * a CoordinatorLayout, a ScrollIndicatorView, a ViewPager, an EditText, a RoundButton and several
 * text, image and layout views. unbind() nulls the same fifteen fields in the same order and then
 * forgets the fragment; nothing else is released here.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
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
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * Fills the view fields of a MainFragment from the layout and clears them again in unbind().
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  public T target;

  public MainFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a view not of the named class throws, and fields
    // assigned before that point stay set on the fragment.
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.cool_layout = finder.findRequiredViewAsType(source, R.id.cool_layout, "field 'cool_layout'", CoordinatorLayout.class);
    target.notice_layout = finder.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", RelativeLayout.class);
    // Field name and id are spelled differently here (tvPersionhint against tv_persionhint); the
    // quoted text uses the field name, so a lookup error points at the Java field.
    target.tvPersionhint = finder.findRequiredViewAsType(source, R.id.tv_persionhint, "field 'tvPersionhint'", TextView.class);
    target.gotoSetting = finder.findRequiredViewAsType(source, R.id.goto_setting, "field 'gotoSetting'", RoundButton.class);
    target.layout_closeimg = finder.findRequiredViewAsType(source, R.id.layout_closeimg, "field 'layout_closeimg'", LinearLayout.class);
    // mainMagicIndicator is cast to ScrollIndicatorView here, while MainFragmentforfengliao's
    // binder casts the same id to MagicIndicator, so the two fragments declare different field
    // types.
    target.mainMagicIndicator = finder.findRequiredViewAsType(source, R.id.main_magic_indicator, "field 'mainMagicIndicator'", ScrollIndicatorView.class);
    target.singletitle = finder.findRequiredViewAsType(source, R.id.singletitle, "field 'singletitle'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ivSearch = finder.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearch = finder.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivClean = finder.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(): target is nulled at the end, so a repeat call throws
    // before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adbanner = null;
    target.cool_layout = null;
    target.notice_layout = null;
    target.tvPersionhint = null;
    target.gotoSetting = null;
    target.layout_closeimg = null;
    target.mainMagicIndicator = null;
    target.singletitle = null;
    target.viewPager = null;
    target.etSearch = null;
    target.llSearch = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.ivClean = null;
    target.ivStatusbg = null;

    // Dropping the reference means this binder no longer holds the fragment, and it arms the guard
    // above.
    this.target = null;
  }
}
