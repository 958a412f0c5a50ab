/*
 * Binds a VipActivity's five view fields to its layout through ButterKnife's Finder and releases
 * them in unbind(). unbind() nulls each field and then target, so a second call throws
 * IllegalStateException.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.VipActivity;

/**
 * Fills the view fields of a VipActivity from the layout and clears them again in unbind().
 */
public class VipViewBinding<T extends VipActivity> implements Unbinder {
  public T target;

  public VipViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    target.tvStatutext = finder.findRequiredViewAsType(source, R.id.tv_statutext, "field 'tvStatutext'", TextView.class);
    // wvAd is looked up by the id mainadurl, whose name differs from the field's. Renaming that
    // layout id means changing this line.
    target.wvAd = finder.findRequiredViewAsType(source, R.id.mainadurl, "field 'wvAd'", WebView.class);
    target.layoutUserinfo = finder.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", RelativeLayout.class);
    target.svUserinfo = finder.findRequiredViewAsType(source, R.id.sv_userinfo, "field 'svUserinfo'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind() leaves target null, so this check catches a repeated call before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.easyrectclerview = null;
    target.tvStatutext = null;
    target.wvAd = null;
    target.layoutUserinfo = null;
    target.svUserinfo = null;

    this.target = null;
  }
}
