/*
 * Butter Knife binding for TimeCountDownWebActivity that stores nine views on the activity and
 * wires three of them (the back icon, the agree button and the agree-intro text) to the activity's
 * onViewClicked. Each clickable view is found once with findRequiredView and then cast separately,
 * so the same View can also be kept in this binding's own fields. unbind can run only once: it
 * nulls the activity fields, removes the three listeners through the kept references and clears
 * the target.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.TimeCountDownWebActivity;
import com.mm.zhiya.R;

public class TimeCountDownWebActivityBinding<T extends TimeCountDownWebActivity> implements Unbinder {
  public T target;

  /**
   * The clickable views are kept here because unbind nulls the activity's fields before it removes
   * the listeners, and these references are the only ones left.
   */
  public View viewIvBack;

  public View viewBtnToAgree;

  public View viewTvToAgreeIntro;

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public TimeCountDownWebActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view_top is stored as a plain View, with no cast check.
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread posts its re-enable, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler gets the clicked view as its argument, so one activity method serves all
        // three views.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wv = finder.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.view_error = finder.findRequiredViewAsType(source, R.id.view_error, "field 'view_error'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_to_agree, "field 'btn_to_agree' and method 'onViewClicked'");
    target.btn_to_agree = finder.castView(view, R.id.btn_to_agree, "field 'btn_to_agree'", TextView.class);
    viewBtnToAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_button = finder.findRequiredViewAsType(source, R.id.layout_button, "field 'layout_button'", LinearLayout.class);
    target.layout_agree_intro = finder.findRequiredViewAsType(source, R.id.layout_agree_intro, "field 'layout_agree_intro'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_to_agree_intro, "field 'tv_to_agree_intro' and method 'onViewClicked'");
    target.tv_to_agree_intro = finder.castView(view, R.id.tv_to_agree_intro, "field 'tv_to_agree_intro'", TextView.class);
    viewTvToAgreeIntro = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_top = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.wv = null;
    target.view_error = null;
    target.btn_to_agree = null;
    target.layout_button = null;
    target.layout_agree_intro = null;
    target.tv_to_agree_intro = null;

    // Removing the listeners means these views no longer refer back to the activity through the
    // captured target after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnToAgree.setOnClickListener(null);
    viewBtnToAgree = null;
    viewTvToAgreeIntro.setOnClickListener(null);
    viewTvToAgreeIntro = null;

    this.target = null;
  }
}
