/*
 * Connects a trend video detail layout to its activity in one constructor pass: each required view
 * is looked up by id through Butter Knife's Finder, thirty-two are written into activity fields,
 * and fifteen get a debouncing click listener that hands the tapped view to the activity's single
 * onViewClick. The binding's state is target plus one view* field per clickable view. unbind()
 * clears the activity's fields first, then detaches the listeners through those view fields, then
 * drops target so that a repeated call throws.
 */
package unnamed;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.home.ui.activity.NewTrendVideoDetailActivity;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.videoplayer.view.TrendVideoView;

/**
 * Fills the view fields of a NewTrendVideoDetailActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClick; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class NewTrendVideoDetailActivity_ViewBinding<T extends NewTrendVideoDetailActivity> implements Unbinder {
  /**
   * The bound activity. unbind() reads it once and nulls it last, so null here means the bindings
   * were already cleared.
   */
  public T target;

  /**
   * One field per clickable view, from here to viewIvDiscussic. Each is kept so that unbind() can
   * still reach the view once the activity's own fields are null.
   */
  public View viewArbFollow;

  public View viewCirheadpho;

  public View viewIvMore;

  public View viewIvTopback;

  public View viewLayoutDiscuss;

  public View viewLayoutEvaluationok;

  public View viewLayoutInfo;

  public View viewLayoutSayhellow;

  public View viewRlMoreactiion;

  public View viewSbEvaluationok;

  public View viewTvDiscussCount;

  public View viewTvDiscusstitle;

  public View viewTvEvaluationok;

  public View viewTvSayhellow;

  /**
   * iv_discussic has no activity field, so this is the only reference to it in the binding.
   */
  public View viewIvDiscussic;

  /**
   * target is final so that the fifteen anonymous listeners can capture it. Lookups run in
   * field-name order, which matters only for which missing view is reported first. If one throws,
   * everything bound before it stays bound.
   */
  public NewTrendVideoDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view. Its value is copied into the matching view* field before the
    // next lookup overwrites it.
    View view;
    // The description is used only in the exception thrown when the id is missing from source,
    // naming the field and handler that needed it.
    view = finder.findRequiredView(source, R.id.arb_follow, "field 'arbFollow' and method 'onViewClick'");
    // The cast reuses the view already found, so the field and the listener share one lookup. A
    // view of another class throws instead of being assigned.
    target.arbFollow = finder.castView(view, R.id.arb_follow, "field 'arbFollow'", TextView.class);
    viewArbFollow = view;
    // The debouncing base class ignores a click made before its posted re-enable has run, so a
    // double tap gives one call. doClick forwards the view unchanged, and the shared handler can
    // only tell taps apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cirheadpho, "field 'cirheadpho' and method 'onViewClick'");
    target.cirheadpho = finder.castView(view, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    viewCirheadpho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which looks up and casts in one step. The binding
    // keeps no reference to them because no listener needs removing.
    target.diskeyboard = finder.findRequiredViewAsType(source, R.id.diskeyboard, "field 'diskeyboard'", DiscussEmoticonsKeyBoard.class);
    // ivMore is clickable itself here, in addition to the rlMoreactiion container bound further
    // down.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClick'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivUsergader = finder.findRequiredViewAsType(source, R.id.iv_usergader, "field 'ivUsergader'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_discuss, "field 'layoutDiscuss' and method 'onViewClick'");
    target.layoutDiscuss = finder.castView(view, R.id.layout_discuss, "field 'layoutDiscuss'", RelativeLayout.class);
    viewLayoutDiscuss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_evaluationok, "field 'layoutEvaluationok' and method 'onViewClick'");
    target.layoutEvaluationok = finder.castView(view, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    viewLayoutEvaluationok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo' and method 'onViewClick'");
    target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    viewLayoutInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sayhellow, "field 'layoutSayhellow' and method 'onViewClick'");
    target.layoutSayhellow = finder.castView(view, R.id.layout_sayhellow, "field 'layoutSayhellow'", RelativeLayout.class);
    viewLayoutSayhellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The scroll container is looked up for the activity only; no click handler is attached to it.
    target.layoutScroll = finder.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layoutScroll'", NestedScrollView.class);
    target.layoutTrendinfo = finder.findRequiredViewAsType(source, R.id.layout_trendinfo, "field 'layoutTrendinfo'", RelativeLayout.class);
    target.layoutTrendvideo = finder.findRequiredViewAsType(source, R.id.layout_trendvideo, "field 'layoutTrendvideo'", RelativeLayout.class);
    target.llNickname = finder.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_moreactiion, "field 'rlMoreactiion' and method 'onViewClick'");
    target.rlMoreactiion = finder.castView(view, R.id.rl_moreactiion, "field 'rlMoreactiion'", RelativeLayout.class);
    viewRlMoreactiion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.sb_evaluationok, "field 'sbEvaluationok' and method 'onViewClick'");
    target.sbEvaluationok = finder.castView(view, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    viewSbEvaluationok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The video view is bound as a plain field, so taps on it do not reach onViewClick through
    // this binding.
    target.trendVideoView = finder.findRequiredViewAsType(source, R.id.trendvideo_view, "field 'trendVideoView'", TrendVideoView.class);
    view = finder.findRequiredView(source, R.id.tv_discuss_count, "field 'tvDiscussCount' and method 'onViewClick'");
    target.tvDiscussCount = finder.castView(view, R.id.tv_discuss_count, "field 'tvDiscussCount'", AppCompatTextView.class);
    viewTvDiscussCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The discussion title is a click target here, and unbind() detaches its listener with the
    // others.
    view = finder.findRequiredView(source, R.id.tv_discusstitle, "field 'tvDiscusstitle' and method 'onViewClick'");
    target.tvDiscusstitle = finder.castView(view, R.id.tv_discusstitle, "field 'tvDiscusstitle'", AppCompatTextView.class);
    viewTvDiscusstitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_evaluationok, "field 'tvEvaluationok' and method 'onViewClick'");
    target.tvEvaluationok = finder.castView(view, R.id.tv_evaluationok, "field 'tvEvaluationok'", AppCompatTextView.class);
    viewTvEvaluationok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.tv_sayhellow, "field 'tvSayhellow' and method 'onViewClick'");
    target.tvSayhellow = finder.castView(view, R.id.tv_sayhellow, "field 'tvSayhellow'", AppCompatTextView.class);
    viewTvSayhellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CollapsibleTextView.class);
    target.tvTrendpublishadress = finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress, "field 'tvTrendpublishadress'", AppCompatTextView.class);
    target.tvTrendpublishdistrict = finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict, "field 'tvTrendpublishdistrict'", AppCompatTextView.class);
    target.tvTrendpublishtime = finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime, "field 'tvTrendpublishtime'", AppCompatTextView.class);
    target.tvUseronliontimeinfo = finder.findRequiredViewAsType(source, R.id.tv_useronliontimeinfo, "field 'tvUseronliontimeinfo'", AppCompatTextView.class);
    // Method-only binding: there is no cast and no activity field, so the view is kept solely in
    // viewIvDiscussic.
    view = finder.findRequiredView(source, R.id.iv_discussic, "method 'onViewClick'");
    viewIvDiscussic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Expects a constructor that completed. It clears the activity's fields, then detaches the
   * listeners through the binding's view fields, then clears target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Only a completed unbind() leaves this.target null, so a second call throws here without
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity sees null in every bound field, so it no longer holds the views of
    // this layout through them.
    target.arbFollow = null;
    target.cirheadpho = null;
    target.diskeyboard = null;
    target.ivMore = null;
    target.ivStatusbg = null;
    target.ivTopback = null;
    target.ivUsergader = null;
    target.layoutDiscuss = null;
    target.layoutEvaluationok = null;
    target.layoutInfo = null;
    target.layoutSayhellow = null;
    target.layoutScroll = null;
    target.layoutTrendinfo = null;
    target.layoutTrendvideo = null;
    target.llNickname = null;
    target.llUseroperation = null;
    target.recycler_view = null;
    target.rlHeadpho = null;
    target.rlMoreactiion = null;
    target.rlTitlebar = null;
    target.sbEvaluationok = null;
    target.trendVideoView = null;
    target.tvDiscussCount = null;
    target.tvDiscusstitle = null;
    target.tvEvaluationok = null;
    target.tvNickname = null;
    target.tvSayhellow = null;
    target.tvTitle = null;
    target.tvTrendpublishadress = null;
    target.tvTrendpublishdistrict = null;
    target.tvTrendpublishtime = null;
    target.tvUseronliontimeinfo = null;

    // Removing each listener drops the activity reference it captured. The activity's fields are
    // already null here, so the binding's own view fields are the only way to reach these views.
    viewArbFollow.setOnClickListener(null);
    viewArbFollow = null;
    viewCirheadpho.setOnClickListener(null);
    viewCirheadpho = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewLayoutDiscuss.setOnClickListener(null);
    viewLayoutDiscuss = null;
    viewLayoutEvaluationok.setOnClickListener(null);
    viewLayoutEvaluationok = null;
    viewLayoutInfo.setOnClickListener(null);
    viewLayoutInfo = null;
    viewLayoutSayhellow.setOnClickListener(null);
    viewLayoutSayhellow = null;
    viewRlMoreactiion.setOnClickListener(null);
    viewRlMoreactiion = null;
    viewSbEvaluationok.setOnClickListener(null);
    viewSbEvaluationok = null;
    viewTvDiscussCount.setOnClickListener(null);
    viewTvDiscussCount = null;
    viewTvDiscusstitle.setOnClickListener(null);
    viewTvDiscusstitle = null;
    viewTvEvaluationok.setOnClickListener(null);
    viewTvEvaluationok = null;
    viewTvSayhellow.setOnClickListener(null);
    viewTvSayhellow = null;
    // The click-only view is detached through its binding field like the rest.
    viewIvDiscussic.setOnClickListener(null);
    viewIvDiscussic = null;

    // Nulled last, so the guard at the top catches any further call.
    this.target = null;
  }
}
