/*
 * Copies the activity's layout views into its fields and wires their clicks, in the shape
 * ButterKnife's view binding uses. The constructor asks the Finder for each required id under
 * source, casts the view to the field's type and stores it on target. Eight of those views also
 * get a debouncing click listener that forwards to target.onViewClicked, and this object keeps
 * them in its own fields. unbind undoes all of it once: it nulls target's fields, detaches those
 * eight listeners and finally drops target.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import com.mm.zhiya.R;

public class AddTrendsActivityBinding<T extends AddTrendsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; unbind treats null as already unbound.
   */
  public T target;

  /**
   * Views are kept here only so unbind can remove their click listeners later; views without a
   * listener are not held by this object.
   */
  public View tvAreaView;

  public View llTopicView;

  public View ivDeleteTopicView;

  public View ivTopbackView;

  public View tvRightView;

  public View llTrendModeView;

  public View tvPriceView;

  public View tvTrendsampleView;

  public AddTrendsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws instead of returning null when the id is absent from source, and
    // the quoted text names the field in that error. A layout without et_title therefore fails
    // here at bind time rather than later inside the activity.
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.tv_trend_mode = finder.findRequiredViewAsType(source, R.id.tv_trend_mode, "field 'tv_trend_mode'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, and castView
    // then checks its type. For that reason the description names both uses.
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    tvAreaView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // turns it back on at the next main-thread pass. Taps that arrive before then, even on a
    // different bound view, are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same target method, so onViewClicked must tell the views
        // apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.sb_switch_area = finder.findRequiredViewAsType(source, R.id.sb_switch_area, "field 'sb_switch_area'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.ll_topic, "field 'll_topic' and method 'onViewClicked'");
    target.ll_topic = finder.castView(view, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
    llTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_topic_temp = finder.findRequiredViewAsType(source, R.id.tv_topic_temp, "field 'tv_topic_temp'", TextView.class);
    target.ll_topic_name = finder.findRequiredViewAsType(source, R.id.ll_topic_name, "field 'll_topic_name'", LinearLayout.class);
    target.tv_topic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.iv_arrow_topic = finder.findRequiredViewAsType(source, R.id.iv_arrow_topic, "field 'iv_arrow_topic'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'", SuperTextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trendsample, "field 'tvTrendsample' and method 'onViewClicked'");
    target.tvTrendsample = finder.castView(view, R.id.tv_trendsample, "field 'tvTrendsample'", TextView.class);
    tvTrendsampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_trend_mode and iv_delete_topic have no field on target; only their listener is bound, so
    // the reference kept here is the only one this binding holds.
    view = finder.findRequiredView(source, R.id.ll_trend_mode, "method 'onViewClicked'");
    llTrendModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete_topic, "method 'onViewClicked'");
    ivDeleteTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the activity give up its references to the bound views.
    target.etTitle = null;
    target.gridview = null;
    target.tv_trend_mode = null;
    target.tv_area = null;
    target.sb_switch_area = null;
    target.ll_topic = null;
    target.tv_topic_temp = null;
    target.ll_topic_name = null;
    target.tv_topic = null;
    target.iv_arrow_topic = null;
    target.tvPrice = null;
    target.tvTrendsample = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.tvRight = null;

    // Each anonymous listener captures target, so a view that kept its listener would keep the
    // activity reachable. The listener is cleared before the field is nulled because the field is
    // the only handle to that view.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    llTopicView.setOnClickListener(null);
    llTopicView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvTrendsampleView.setOnClickListener(null);
    tvTrendsampleView = null;
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llTrendModeView.setOnClickListener(null);
    llTrendModeView = null;
    ivDeleteTopicView.setOnClickListener(null);
    ivDeleteTopicView = null;

    // Done last, so the guard above trips only after an unbind has run to the end.
    this.target = null;
  }
}
