package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.personal.ui.activity.NewSelfMemosoundActivity;
import com.mm.zhiya.R;

public class NewSelfMemosoundBinding<T extends NewSelfMemosoundActivity> implements Unbinder {
  public T target;

  public View reloadingView;

  public View startAndPauseView;

  public View okView;

  public View closeView;

  public View changeDescView;

  public NewSelfMemosoundBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llmemosoundcontent = finder.findRequiredViewAsType(source, R.id.ll_memosoundcontent, "field 'llmemosoundcontent'", LinearLayout.class);
    target.ll_top = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.viewError = finder.findRequiredViewAsType(source, R.id.errorview, "field 'viewError'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rb_reloading, "field 'rbReloading' and method 'onViewClicked'");
    target.rbReloading = finder.castView(view, R.id.rb_reloading, "field 'rbReloading'", RoundButton.class);
    reloadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_startandpause, "field 'layout_startandpause' and method 'onViewClicked'");
    target.layout_startandpause = finder.castView(view, R.id.layout_startandpause, "field 'layout_startandpause'", FrameLayout.class);
    startAndPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_start_play = finder.findRequiredViewAsType(source, R.id.img_start_play, "field 'img_start_play'", ImageView.class);
    target.img_recording = finder.findRequiredViewAsType(source, R.id.img_recording, "field 'img_recording'", ImageView.class);
    target.record_status = finder.findRequiredViewAsType(source, R.id.record_status, "field 'record_status'", TextView.class);
    target.tv_recording_complete = finder.findRequiredViewAsType(source, R.id.tv_recording_complete, "field 'tv_recording_complete'", TextView.class);
    target.tv_example = finder.findRequiredViewAsType(source, R.id.tv_example, "field 'tv_example'", TextView.class);
    view = finder.findRequiredView(source, R.id.fl_ok, "field 'fl_ok' and method 'onViewClicked'");
    target.fl_ok = finder.castView(view, R.id.fl_ok, "field 'fl_ok'", FrameLayout.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_close, "field 'fl_close' and method 'onViewClicked'");
    target.fl_close = finder.castView(view, R.id.fl_close, "field 'fl_close'", FrameLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_desc, "method 'onViewClicked'");
    changeDescView = view;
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

    target.llmemosoundcontent = null;
    target.ll_top = null;
    target.viewError = null;
    target.rbReloading = null;
    target.tvCoverrequire = null;
    target.layout_startandpause = null;
    target.img_start_play = null;
    target.img_recording = null;
    target.record_status = null;
    target.tv_recording_complete = null;
    target.tv_example = null;
    target.fl_ok = null;
    target.fl_close = null;

    reloadingView.setOnClickListener(null);
    reloadingView = null;
    startAndPauseView.setOnClickListener(null);
    startAndPauseView = null;
    okView.setOnClickListener(null);
    okView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    changeDescView.setOnClickListener(null);
    changeDescView = null;

    this.target = null;
  }
}
