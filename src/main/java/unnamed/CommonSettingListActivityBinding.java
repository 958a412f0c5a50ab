/*
 * Binds five views of the activity. Two of them, the iv_topback icon and the tv_more text, get
 * debouncing listeners that forward to target.onViewClicked, and they are kept here for cleanup.
 * unbind() nulls the five fields, removes both listeners through the kept views and then nulls
 * target, so it works once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.CommonSettingListActivity;

/**
 * Fills the view fields of a CommonSettingListActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class CommonSettingListActivityBinding<T extends CommonSettingListActivity> implements Unbinder {
  public T target;

  /**
   * These kept references let unbind() reach both clickable views after their activity fields have
   * been nulled.
   */
  public View viewIvTopback;

  public View viewTvMore;

  public CommonSettingListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing iv_topback throws here, before any other field is set. The message names
    // onViewClicked as well as the field.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'iv_topback' and method 'onViewClicked'");
    target.iv_topback = finder.castView(view, R.id.iv_topback, "field 'iv_topback'", ImageView.class);
    viewIvTopback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text is only assigned and has no listener.
    target.tv_centertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tv_centertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onViewClicked'");
    // tv_more shares onViewClicked with the back icon, so that method has to tell the two apart by
    // the View it receives.
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // The list must be the framework's EasyRecyclerView, or the cast throws.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so this check makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_topback = null;
    target.tv_centertitle = null;
    target.tv_more = null;
    target.ivStatusbg = null;
    target.recyclerView = null;

    // Uses the kept views because iv_topback and tv_more were just nulled on the activity. Each
    // listener captures target.
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;

    // Cleared last, so the guard at the top rejects any further unbind().
    this.target = null;
  }
}
