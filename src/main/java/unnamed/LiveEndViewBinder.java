/*
 * Binds the views of a LiveEndActivity layout to its fields and wires three of them to the
 * activity's onViewClicked handler. The constructor looks up each view through the Finder and
 * stores it on the target. The clickable views are also kept in this binder's own fields so that
 * unbind can detach their listeners. unbind reverses all of this and can run only once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.ui.LiveEndActivity;
import com.mm.zhiya.R;

public class LiveEndViewBinder<T extends LiveEndActivity> implements Unbinder {
  public T target;

  public View followView;

  public View mainPageView;

  public View liveListView;

  public LiveEndViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    // The description names both the field and the handler, so the error raised for a missing view
    // says what needed it.
    view = finder.findRequiredView(source, R.id.txt_follow, "field 'txtFollow' and method 'onViewClicked'");
    target.txtFollow = finder.castView(view, R.id.txt_follow, "field 'txtFollow'", TextView.class);
    followView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, then calls doClick,
    // which forwards the clicked view so the activity can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.txt_main_page, "field 'txtMainPage' and method 'onViewClicked'");
    target.txtMainPage = finder.castView(view, R.id.txt_main_page, "field 'txtMainPage'", TextView.class);
    mainPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_live_list, "field 'txtLiveList' and method 'onViewClicked'");
    target.txtLiveList = finder.castView(view, R.id.txt_live_list, "field 'txtLiveList'", TextView.class);
    liveListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of dereferencing the already cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadbg = null;
    target.rivHeadpho = null;
    target.txtNickname = null;
    target.txtFollow = null;
    target.txtWatchNum = null;
    target.txtMainPage = null;
    target.txtLiveList = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer keep the activity reachable.
    followView.setOnClickListener(null);
    followView = null;
    mainPageView.setOnClickListener(null);
    mainPageView = null;
    liveListView.setOnClickListener(null);
    liveListView = null;

    this.target = null;
  }
}
