/*
 * Looks up a target activity's label flow layout, title bar, content area and two buttons through
 * a Finder, and stores them in its fields. Clicks on the two buttons go to onViewClicked. unbind
 * clears those fields and listeners, and it may run only once.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity;
import com.mm.zhiya.R;

public class SetUserLikeLabelActivityBinding<T extends SetUserLikeLabelActivity> implements Unbinder {
  public T target;

  public View rbCommitView;

  public View tvSkipView;

  public SetUserLikeLabelActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.labelflowlayout = finder.findRequiredViewAsType(source, R.id.labelflowlayout, "field 'labelflowlayout'", FlowLayout.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    // Kept so that unbind can detach this listener after the target field is cleared.
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound after the click views. A missing id throws from its required lookup and leaves the
    // earlier fields and listeners already set.
    target.rlContent = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before it would touch views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelflowlayout = null;
    target.llTitle = null;
    target.rbCommit = null;
    target.tvSkip = null;
    target.rlContent = null;

    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;

    this.target = null;
  }
}
