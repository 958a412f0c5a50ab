/*
 * Finds the activity's views in source through Finder, stores them in its fields and attaches
 * debounced click listeners that all forward to one onViewClick, which must tell the clicked views
 * apart by the view passed in. All binding happens in the constructor, and unbind() must follow it
 * exactly once: it clears the fields, detaches the four listeners and then drops the target, so a
 * second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.TopicTrendListActivity;

/**
 * Fills the view fields of a TopicTrendListActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClick; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class TopicTrendListActivityBinding<T extends TopicTrendListActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null at the end of unbind(), which is how a repeated unbind()
   * is detected.
   */
  public T target;

  public View viewLlBack;

  public View viewIvGoTop;

  public View viewLlJoin;

  /**
   * The iv_back_has_bg view has no field on the activity, so this reference is the only way
   * unbind() can reach it to detach its listener.
   */
  public View viewIvBackHasBg;

  /**
   * Each required lookup throws IllegalStateException when source lacks the id or the view has
   * another type, quoting the description string, so a layout that drops one of these ids fails
   * here rather than later with a null field.
   */
  public TopicTrendListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_topic_name_has_bg = finder.findRequiredViewAsType(source, R.id.tv_topic_name_has_bg, "field 'tv_topic_name_has_bg'", TextView.class);
    target.rl_top = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'onViewClick'");
    target.iv_go_top = finder.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    viewIvGoTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_join, "field 'll_join' and method 'onViewClick'");
    target.ll_join = finder.castView(view, R.id.ll_join, "field 'll_join'", LinearLayout.class);
    viewLlJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // view_temp is kept as a plain View, with no cast.
    target.view_temp = finder.findRequiredView(source, R.id.view_temp, "field 'view_temp'");
    view = finder.findRequiredView(source, R.id.iv_back_has_bg, "method 'onViewClick'");
    viewIvBackHasBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_topic_name_has_bg = null;
    target.rl_top = null;
    target.iv_back = null;
    target.ll_back = null;
    target.iv_go_top = null;
    target.ll_join = null;
    target.view_temp = null;

    // The listeners capture target, so removing them stops these views from calling onViewClick on
    // an activity whose fields are now null.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewIvGoTop.setOnClickListener(null);
    viewIvGoTop = null;
    viewLlJoin.setOnClickListener(null);
    viewLlJoin = null;
    viewIvBackHasBg.setOnClickListener(null);
    viewIvBackHasBg = null;

    this.target = null;
  }
}
