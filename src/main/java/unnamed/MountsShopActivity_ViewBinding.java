/*
 * Looks up three views of a MountsShopActivity by resource id and writes them straight into the
 * activity's fields, and sends clicks on rb_mine to the activity's onViewClick. The constructor
 * does all the binding in one pass. unbind() undoes it once, and a second call throws.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Fills the view fields of a MountsShopActivity from the layout and clears them again in unbind().
 * Clicks go to onViewClick; the clicked views are kept so unbind() can remove the listeners.
 */
public class MountsShopActivity_ViewBinding<T extends MountsShopActivity> implements Unbinder {
  public T target;

  public View viewRbMine;

  public MountsShopActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_svg = finder.findRequiredViewAsType(source, R.id.iv_svg, "field 'iv_svg'", SVGAImageView.class);
    // rb_mine is fetched as a plain View first because the same object both fills a field and
    // receives a listener; castView then checks that it is a RoundButton.
    view = finder.findRequiredView(source, R.id.rb_mine, "field 'rb_mine' and method 'onViewClick'");
    target.rb_mine = finder.castView(view, R.id.rb_mine, "field 'rb_mine'", RoundButton.class);
    viewRbMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_svg = null;
    target.rb_mine = null;
    target.recycler_view = null;

    // The anonymous listener captured target, so it has to be detached; otherwise the view keeps a
    // reference to the activity after unbind().
    viewRbMine.setOnClickListener(null);
    viewRbMine = null;

    this.target = null;
  }
}
