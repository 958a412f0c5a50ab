/*
 * Binds the medal screen's views into the activity and routes taps on the medal-list button and
 * the auto row to its onViewClick. Both views get listeners, but only rb_medal_list is also stored
 * on the activity; ll_auto is held only here. unbind() reverses both steps and can run only once.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.zego.ui.MineMedalActivity;

/**
 * Fills the view fields of a MineMedalActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class MineMedalActivity_ViewBinding<T extends MineMedalActivity> implements Unbinder {
  public T target;

  /**
   * The clicked views are kept here because ll_auto has no activity field, and the activity's
   * fields are nulled before the listeners are removed.
   */
  public View viewRbMedalList;

  public View viewLlAuto;

  public MineMedalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.web_view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.sb_auto = finder.findRequiredViewAsType(source, R.id.sb_auto, "field 'sb_auto'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.rb_medal_list, "field 'rb_medal_list' and method 'onViewClick'");
    target.rb_medal_list = finder.castView(view, R.id.rb_medal_list, "field 'rb_medal_list'", RoundButton.class);
    viewRbMedalList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The description names only the method: this view has no field, so viewLlAuto is the only
    // reference to it.
    view = finder.findRequiredView(source, R.id.ll_auto, "method 'onViewClick'");
    viewLlAuto = view;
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
    // A second unbind() throws here rather than reaching the already-cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler_view = null;
    target.web_view = null;
    target.sb_auto = null;
    target.rb_medal_list = null;

    viewRbMedalList.setOnClickListener(null);
    viewRbMedalList = null;
    viewLlAuto.setOnClickListener(null);
    viewLlAuto = null;

    this.target = null;
  }
}
