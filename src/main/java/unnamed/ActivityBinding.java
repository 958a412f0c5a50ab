/*
 * Binds the views of three different activities through one class: the constructor overload
 * matched by the target's type sets that activity's fields and, for the first two, hooks clickable
 * views to its onViewClicked with debouncing listeners and saves those views. unbind() runs once
 * after a constructor, picks the branch by instanceof, nulls the fields and detaches only the
 * listeners that constructor attached, then clears target.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.ui.activity.TailorGiftCompileActivity;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;
import com.mm.michat.zego.ui.AdminNameListActivity;

/**
 * Serves the ViewBinders of TailorGiftCompileActivity, RecommendAnchorActivity and
 * AdminNameListActivity, which all construct this class: each constructor fills one target's view
 * fields from the layout, and unbind() clears the fields of the target it was built with. Clicks go
 * to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
@SuppressWarnings("unchecked")
public class ActivityBinding<T> implements Unbinder {
  /**
   * Stored through an unchecked cast; null after unbind(), which makes a second call throw.
   */
  public T target;

  /**
   * The seven clickable views of TailorGiftCompileActivity are saved in these fields so unbind()
   * can detach their listeners.
   */
  public View viewIvTopback;

  public View viewTvRight;

  public View viewAddgiftpic;

  public View viewIvCleangiftname;

  public View viewLlGiftbackgroud;

  public View viewTvGiftprice;

  public View viewLlGiftprice;

  /**
   * The three clickable views of RecommendAnchorActivity; iv_close and rb_user_info have no field
   * on the activity and are held only here.
   */
  public View viewRbAttention;

  public View viewIvClose;

  public View viewRbUserInfo;

  /**
   * Seven of the ten views are clickable and share onViewClicked, which must branch on the view
   * id; ivGiftpic, etGiftname and tvCentertitle are plain fields.
   */
  public ActivityBinding(final TailorGiftCompileActivity target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    // Fetching the plain View first lets castView set the typed field while the same View is saved
    // and given the listener; a missing id or wrong type fails here, naming the field.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    // The debouncing listener drops a tap that follows too soon after an earlier one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on so the handler can tell the seven sources apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGiftpic = finder.findRequiredViewAsType(source, R.id.iv_giftpic, "field 'ivGiftpic'", ImageView.class);
    view = finder.findRequiredView(source, R.id.addgiftpic, "field 'addgiftpic' and method 'onViewClicked'");
    target.addgiftpic = finder.castView(view, R.id.addgiftpic, "field 'addgiftpic'", ImageView.class);
    viewAddgiftpic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGiftname = finder.findRequiredViewAsType(source, R.id.et_giftname, "field 'etGiftname'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_cleangiftname, "field 'ivCleangiftname' and method 'onViewClicked'");
    target.ivCleangiftname = finder.castView(view, R.id.iv_cleangiftname, "field 'ivCleangiftname'", ImageView.class);
    viewIvCleangiftname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_giftbackgroud, "field 'llGiftbackgroud' and method 'onViewClicked'");
    target.llGiftbackgroud = finder.castView(view, R.id.ll_giftbackgroud, "field 'llGiftbackgroud'", LinearLayout.class);
    viewLlGiftbackgroud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_giftprice, "field 'tvGiftprice' and method 'onViewClicked'");
    target.tvGiftprice = finder.castView(view, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
    viewTvGiftprice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_giftprice, "field 'llGiftprice' and method 'onViewClicked'");
    target.llGiftprice = finder.castView(view, R.id.ll_giftprice, "field 'llGiftprice'", LinearLayout.class);
    viewLlGiftprice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Binds the recommended-anchor screen: six views become fields and three get click listeners, of
   * which only rb_attention is also a field.
   */
  public ActivityBinding(final RecommendAnchorActivity target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    target.ivHeadbg = finder.findRequiredViewAsType(source, R.id.iv_headbg, "field 'ivHeadbg'", ImageView.class);
    target.rivHeadpho = finder.findRequiredViewAsType(source, R.id.riv_headpho, "field 'rivHeadpho'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_attention, "field 'rb_attention' and method 'onViewClicked'");
    target.rb_attention = finder.castView(view, R.id.rb_attention, "field 'rb_attention'", RoundButton.class);
    viewRbAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtWatchNum = finder.findRequiredViewAsType(source, R.id.txt_watch_num, "field 'txtWatchNum'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    // Looked up only to attach the listener; the message names just the method because no field on
    // the activity receives this view.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_user_info, "method 'onViewClicked'");
    viewRbUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * No click bindings here, so unbind() has no saved views to detach for this screen.
   */
  public ActivityBinding(AdminNameListActivity target, Finder finder, Object source) {
    this.target = (T) target;

    target.tv_admin_count = finder.findRequiredViewAsType(source, R.id.tv_admin_count, "field 'tv_admin_count'", TextView.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    // Bound as a plain View without castView, so any view type at this id is accepted.
    target.divider_bottom = finder.findRequiredView(source, R.id.divider_bottom, "field 'divider_bottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the branch for the bound screen's class runs; the saved views of the other screens are
    // null and are never read.
    if (target instanceof TailorGiftCompileActivity) {
      TailorGiftCompileActivity bound = (TailorGiftCompileActivity) target;
      bound.ivTopback = null;
      bound.tvRight = null;
      bound.ivGiftpic = null;
      bound.addgiftpic = null;
      bound.etGiftname = null;
      bound.ivCleangiftname = null;
      bound.llGiftbackgroud = null;
      bound.tvCentertitle = null;
      bound.tvGiftprice = null;
      bound.llGiftprice = null;

      // The seven saved views were all set by the matching constructor, so they are non-null here.
      viewIvTopback.setOnClickListener(null);
      viewIvTopback = null;
      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
      viewAddgiftpic.setOnClickListener(null);
      viewAddgiftpic = null;
      viewIvCleangiftname.setOnClickListener(null);
      viewIvCleangiftname = null;
      viewLlGiftbackgroud.setOnClickListener(null);
      viewLlGiftbackgroud = null;
      viewTvGiftprice.setOnClickListener(null);
      viewTvGiftprice = null;
      viewLlGiftprice.setOnClickListener(null);
      viewLlGiftprice = null;
    } else if (target instanceof RecommendAnchorActivity) {
      RecommendAnchorActivity bound = (RecommendAnchorActivity) target;
      bound.ivHeadbg = null;
      bound.rivHeadpho = null;
      bound.txtNickname = null;
      bound.rb_attention = null;
      bound.txtWatchNum = null;
      bound.recyclerView = null;

      // iv_close and rb_user_info were bound only for clicks, so detaching their listeners is all
      // unbind() does for them.
      viewRbAttention.setOnClickListener(null);
      viewRbAttention = null;
      viewIvClose.setOnClickListener(null);
      viewIvClose = null;
      viewRbUserInfo.setOnClickListener(null);
      viewRbUserInfo = null;
    } else if (target instanceof AdminNameListActivity) {
      // Fields only, since this constructor attached no listeners.
      AdminNameListActivity bound = (AdminNameListActivity) target;
      bound.tv_admin_count = null;
      bound.recycler_view = null;
      bound.divider_bottom = null;
    }

    // Cleared last so the guard above catches any further call.
    this.target = null;
  }
}
