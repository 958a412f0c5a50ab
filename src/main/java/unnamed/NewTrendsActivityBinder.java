/*
 * ButterKnife-style binder for NewTrendsActivity: the constructor looks up five required views
 * from source, assigns them to the target's fields and routes clicks on the back icon and the add
 * button to target.onViewClicked. The binder keeps those two clickable views itself so that unbind
 * can remove their listeners after clearing the target fields. unbind can run once and throws if
 * called again.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.personal.ui.activity.NewTrendsActivity;
import com.mm.zhiya.R;

public class NewTrendsActivityBinder<T extends NewTrendsActivity> implements Unbinder {
  public T target;

  public View ivTopbackView;

  public View arbAddtrendsView;

  public NewTrendsActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain Views and cast separately, so the uncast View can be
    // kept for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    ivTopbackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Both listeners call the same
    // onViewClicked and pass the clicked view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.arb_addtrends, "field 'arbAddtrends' and method 'onViewClicked'");
    target.arbAddtrends = finder.castView(view, R.id.arb_addtrends, "field 'arbAddtrends'", AlxUrlRoundButton.class);
    arbAddtrendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.easyrecyclerview = finder.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopback = null;
    target.tvCentertitle = null;
    target.arbAddtrends = null;
    target.rlTitlebar = null;
    target.easyrecyclerview = null;

    // The listeners are removed so that the retained views no longer call into the cleared target.
    ivTopbackView.setOnClickListener(null);
    ivTopbackView = null;
    arbAddtrendsView.setOnClickListener(null);
    arbAddtrendsView = null;

    this.target = null;
  }
}
