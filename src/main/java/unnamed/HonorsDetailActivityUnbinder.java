/*
 * Binds a HonorsDetailActivity: the constructor finds the honorsdetail ViewPager, two indicator
 * images and the go-back view, and stores the first three in target fields. Clicks on all three
 * clickable views go to the one onViewClicked, which must tell them apart by the view passed in.
 * unbind() reverses this once, nulling fields, removing the three listeners and dropping the
 * target.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HonorsDetailActivity;

/**
 * Fills the view fields of a HonorsDetailActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class HonorsDetailActivityUnbinder<T extends HonorsDetailActivity> implements Unbinder {
  public T target;

  /**
   * These three fields keep each clickable view so unbind() can detach its listener after the
   * target's own fields are gone. Only unbind() nulls them.
   */
  public View viewIvLeftindicator;

  public View viewIvRightindicator;

  public View viewIvTitleGoback;

  public HonorsDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.honorsdetail = finder.findRequiredViewAsType(source, R.id.honorsdetail, "field 'honorsdetail'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_leftindicator, "field 'ivLeftindicator' and method 'onViewClicked'");
    target.ivLeftindicator = finder.castView(view, R.id.iv_leftindicator, "field 'ivLeftindicator'", ImageView.class);
    viewIvLeftindicator = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a fast double
    // tap on an indicator reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rightindicator, "field 'ivRightindicator' and method 'onViewClicked'");
    target.ivRightindicator = finder.castView(view, R.id.iv_rightindicator, "field 'ivRightindicator'", ImageView.class);
    viewIvRightindicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_title_goback is not stored on the target, only in viewIvTitleGoback. It needs no cast,
    // and unbind() only has to remove its listener.
    view = finder.findRequiredView(source, R.id.iv_title_goback, "method 'onViewClicked'");
    viewIvTitleGoback = view;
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
    // A second unbind() throws here because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.honorsdetail = null;
    target.ivLeftindicator = null;
    target.ivRightindicator = null;

    viewIvLeftindicator.setOnClickListener(null);
    viewIvLeftindicator = null;
    viewIvRightindicator.setOnClickListener(null);
    viewIvRightindicator = null;
    viewIvTitleGoback.setOnClickListener(null);
    viewIvTitleGoback = null;

    this.target = null;
  }
}
