package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveSimpleFragment;

/**
 * Fills the view fields of a LiveSimpleFragment from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class LiveSimpleFragmentBinder<T extends LiveSimpleFragment> implements Unbinder {
  public T target;

  public View viewImgLiveExit;

  public LiveSimpleFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.txtLiveId = finder.findRequiredViewAsType(source, R.id.txt_live_id, "field 'txtLiveId'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_live_exit, "field 'imgLiveExit' and method 'onViewClicked'");
    target.imgLiveExit = finder.castView(view, R.id.img_live_exit, "field 'imgLiveExit'", ImageView.class);
    viewImgLiveExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtLiveId = null;
    target.imgLiveExit = null;

    viewImgLiveExit.setOnClickListener(null);
    viewImgLiveExit = null;

    this.target = null;
  }
}
