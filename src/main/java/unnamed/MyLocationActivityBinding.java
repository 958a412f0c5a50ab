/*
 * Binds the title bar, map, progress bar and place list of a MyLocationActivity by id. It attaches
 * one debounced click listener to each of three views, iv_topback, iv_openserach and tv_right, and
 * all three forward to onViewClicked. Until the constructor has run, these activity fields hold
 * null. unbind() nulls all twelve fields, then detaches the three listeners, and finally clears
 * the target.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.MyLocationActivity;

/**
 * Fills the view fields of a MyLocationActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class MyLocationActivityBinding<T extends MyLocationActivity> implements Unbinder {
  public T target;

  /**
   * The three clicked views are held here, apart from the target's fields, because unbind() nulls
   * those fields before it detaches the listeners.
   */
  public View viewIvTopback;

  public View viewIvOpenserach;

  public View viewTvRight;

  public MyLocationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The text names both the field and the method, so a missing iv_topback reports both in the
    // thrown error.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // DebouncingOnClickListener ignores further clicks until a task it posts to the main thread
    // re-enables them. That flag is shared by every such listener, so a second tap on any bound
    // view in the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, which lets the one onViewClicked serve all three
        // sources.
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    target.rlNormaltitle = finder.findRequiredViewAsType(source, R.id.rl_normaltitle, "field 'rlNormaltitle'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_openserach, "field 'ivOpenserach' and method 'onViewClicked'");
    target.ivOpenserach = finder.castView(view, R.id.iv_openserach, "field 'ivOpenserach'", ImageView.class);
    viewIvOpenserach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is map but the field is mMapView; the quoted text names the Java field, so errors
    // point at the activity side.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRlMap = finder.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
    target.mPb = finder.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mRvPOI = finder.findRequiredViewAsType(source, R.id.rvPOI, "field 'mRvPOI'", EasyRecyclerView.class);
    target.llMap = finder.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    target.rlLocationdetaillist = finder.findRequiredViewAsType(source, R.id.rl_locationdetaillist, "field 'rlLocationdetaillist'", RelativeLayout.class);
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", AppCompatTextView.class);
    viewTvRight = view;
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
    // After a completed unbind() this.target is null, so a second call throws here instead of
    // calling setOnClickListener on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tvCentertitle = null;
    target.rlNormaltitle = null;
    target.ivOpenserach = null;
    target.mMapView = null;
    target.mRlMap = null;
    target.mPb = null;
    target.mRvPOI = null;
    target.llMap = null;
    target.rlLocationdetaillist = null;
    target.rlTitlebar = null;
    target.tvRight = null;

    // Detaching each listener drops its captured reference to target, so a view that outlives the
    // binding no longer holds the activity.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewIvOpenserach.setOnClickListener(null);
    viewIvOpenserach = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
