/*
 * Looks up seven views of the activity in source and assigns them to its fields. The search icon
 * also gets a debouncing click listener that forwards the tapped view to target.onViewClicked.
 * unbind() must be called at most once: it nulls the seven fields, removes the listener through
 * the kept icon view and then drops the target.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.ChooseGiftPicActivity;

/**
 * Fills the view fields of a ChooseGiftPicActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class ChooseGiftPicActivity_ViewBinding<T extends ChooseGiftPicActivity> implements Unbinder {
  public T target;

  /**
   * Kept apart from target.ivSearch so that unbind() can still reach the icon to remove its
   * listener after the activity's field has been nulled.
   */
  public View viewIvSearch;

  public ChooseGiftPicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.slidingTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.vpGiftshop = finder.findRequiredViewAsType(source, R.id.vp_giftshop, "field 'vpGiftshop'", ViewPager.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Fetched first as a plain View, then cast, so that one reference serves the typed field, the
    // kept view and the listener. A missing id throws here with a message naming both the field
    // and onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled and the main thread has moved on, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up after the listener is attached. If this id or ll_error is missing, the constructor
    // throws with the earlier fields already set.
    target.searchRectcleview = finder.findRequiredViewAsType(source, R.id.search_rectcleview, "field 'searchRectcleview'", EasyRecyclerView.class);
    target.llError = finder.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.vpGiftshop = null;
    target.llSearch = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.searchRectcleview = null;
    target.llError = null;

    // Each anonymous listener captures target, so a listener left on the view would keep the
    // activity reachable from it.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;

    this.target = null;
  }
}
