/*
 * The constructor finds the activity's eight views in source, each of them required. Four of them
 * (go back, close, the right title and reload) also get a click listener that forwards to
 * onViewClicked, which must tell them apart by the view it is passed. unbind() first nulls the
 * activity's fields, then removes the listeners through the views kept here, and last drops the
 * activity.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.common.activity.ExternalWebActivity;

/**
 * Fills the view fields of an ExternalWebActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class ExternalWebActivityBinder<T extends ExternalWebActivity> implements Unbinder {
  public T target;

  /**
   * Kept apart from the activity's own fields, which unbind() nulls first, so the listeners can
   * still be removed afterwards.
   */
  public View viewIvTitleGoback;

  public View viewIvTitleClose;

  public View viewTvReghttitle;

  public View viewIvReload;

  public ExternalWebActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The text names the field and the method in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_title_goback, "field 'ivTitleGoback' and method 'onViewClicked'");
    target.ivTitleGoback = finder.castView(view, R.id.iv_title_goback, "field 'ivTitleGoback'", ImageView.class);
    viewIvTitleGoback = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the target captured at construction, not this.target.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_close, "field 'ivTitleClose' and method 'onViewClicked'");
    target.ivTitleClose = finder.castView(view, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
    viewIvTitleClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle, like the title bar, web view and progress bar below, is bound without a click
    // listener.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_reghttitle, "field 'tvReghttitle' and method 'onViewClicked'");
    target.tvReghttitle = finder.castView(view, R.id.tv_reghttitle, "field 'tvReghttitle'", TextView.class);
    viewTvReghttitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onViewClicked'");
    target.ivReload = finder.castView(view, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    viewIvReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWebviewTitle = finder.findRequiredViewAsType(source, R.id.rl_webview_title, "field 'rlWebviewTitle'", RelativeLayout.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.webviewprogress = finder.findRequiredViewAsType(source, R.id.webview_progress, "field 'webviewprogress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before anything else, so a second call throws here instead of failing on the already
    // nulled kept views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleGoback = null;
    target.ivTitleClose = null;
    target.tvTitle = null;
    target.tvReghttitle = null;
    target.ivReload = null;
    target.rlWebviewTitle = null;
    target.webView = null;
    target.webviewprogress = null;

    // Listeners are removed through the kept views, since the activity's fields were just set to
    // null.
    viewIvTitleGoback.setOnClickListener(null);
    viewIvTitleGoback = null;
    viewIvTitleClose.setOnClickListener(null);
    viewIvTitleClose = null;
    viewTvReghttitle.setOnClickListener(null);
    viewTvReghttitle = null;
    viewIvReload.setOnClickListener(null);
    viewIvReload = null;

    this.target = null;
  }
}
