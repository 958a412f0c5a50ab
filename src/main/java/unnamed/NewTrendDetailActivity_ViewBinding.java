/*
 * Connects a trend detail layout to its activity in one constructor pass: each required view is
 * looked up by id through Butter Knife's Finder, most are written into activity fields, and
 * sixteen get a debouncing click listener that hands the tapped view to the activity's single
 * onViewClick. The binding's state is target plus one view* field per clickable view, and unbind()
 * needs both. It clears the activity's fields first, then detaches the listeners through those
 * view fields, then drops target so that a repeated call throws.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.activity.NewTrendDetailActivity;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.videoplayer.view.TrendVideoView;

/**
 * Fills the view fields of a NewTrendDetailActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClick; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class NewTrendDetailActivity_ViewBinding<T extends NewTrendDetailActivity> implements Unbinder {
  /**
   * The bound activity. unbind() reads it once and nulls it last, so null here marks the binding
   * as already cleared.
   */
  public T target;

  /**
   * One field per clickable view, from here to viewIvDiscussic. Each is kept so that unbind() can
   * still reach the view after the activity's own fields have been nulled.
   */
  public View viewMainContent;

  public View viewIvTopback;

  public View viewCirheadpho;

  public View viewArbFollow;

  public View viewRlMoreactiion;

  public View viewTrendvideoView;

  public View viewLayoutInfo;

  public View viewTvDiscussCount;

  public View viewLayoutDiscuss;

  public View viewTvSayhellow;

  public View viewLayoutSayhellow;

  public View viewTvEvaluationok;

  public View viewLayoutEvaluationok;

  public View viewSbEvaluationok;

  /**
   * iv_sayhellow and iv_discussic get no activity field, so these two fields are the only
   * references the binding keeps to them.
   */
  public View viewIvSayhellow;

  public View viewIvDiscussic;

  /**
   * target is final so that the anonymous listeners can capture it; they call the activity
   * directly rather than through this.target. If any lookup throws, the fields and listeners set
   * before it stay in place.
   */
  public NewTrendDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view. Its value is copied into the matching view* field before the
    // next lookup replaces it.
    View view;
    // The description appears only in the exception thrown when the id is missing from source,
    // telling which field and handler needed it.
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent' and method 'onViewClick'");
    // The cast reuses the view just found, so the field and the listener share one lookup. A view
    // of another class throws instead of being assigned.
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    viewMainContent = view;
    // Butter Knife's debouncing base class drops a click that arrives before its posted re-enable
    // has run, so a quick double tap reaches onViewClick once. doClick passes the view on
    // unchanged, which is the handler's only clue to which control was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClick'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    viewIvTopback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without a handler use findRequiredViewAsType, which looks up and casts in one step.
    // The binding keeps no reference to them because there is no listener to remove.
    target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    target.diskeyboard = finder.findRequiredViewAsType(source, R.id.diskeyboard, "field 'diskeyboard'", DiscussEmoticonsKeyBoard.class);
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.cirheadpho, "field 'cirheadpho' and method 'onViewClick'");
    target.cirheadpho = finder.castView(view, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    viewCirheadpho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivUsergader = finder.findRequiredViewAsType(source, R.id.iv_usergader, "field 'ivUsergader'", ImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.llNickname = finder.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvFollowhint = finder.findRequiredViewAsType(source, R.id.tv_followhint, "field 'tvFollowhint'", TextView.class);
    // The follow control is cast to TextView, so the view under arb_follow must be a TextView or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.arb_follow, "field 'arbFollow' and method 'onViewClick'");
    target.arbFollow = finder.castView(view, R.id.arb_follow, "field 'arbFollow'", TextView.class);
    viewArbFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_moreactiion, "field 'rlMoreactiion' and method 'onViewClick'");
    target.rlMoreactiion = finder.castView(view, R.id.rl_moreactiion, "field 'rlMoreactiion'", RelativeLayout.class);
    viewRlMoreactiion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CollapsibleTextView.class);
    target.tv_topic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
    // The video view is both an activity field and a click target here, so its taps also reach
    // onViewClick.
    view = finder.findRequiredView(source, R.id.trendvideo_view, "field 'trendVideoView' and method 'onViewClick'");
    target.trendVideoView = finder.castView(view, R.id.trendvideo_view, "field 'trendVideoView'", TrendVideoView.class);
    viewTrendvideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layoutTrendvideo = finder.findRequiredViewAsType(source, R.id.layout_trendvideo, "field 'layoutTrendvideo'", RelativeLayout.class);
    target.tvUseronliontimeinfo = finder.findRequiredViewAsType(source, R.id.tv_useronliontimeinfo, "field 'tvUseronliontimeinfo'", AppCompatTextView.class);
    target.tvTrendpublishdistrict = finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict, "field 'tvTrendpublishdistrict'", AppCompatTextView.class);
    target.tvTrendpublishtime = finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime, "field 'tvTrendpublishtime'", AppCompatTextView.class);
    target.tvTrendpublishadress = finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress, "field 'tvTrendpublishadress'", AppCompatTextView.class);
    target.layoutTrendinfo = finder.findRequiredViewAsType(source, R.id.layout_trendinfo, "field 'layoutTrendinfo'", RelativeLayout.class);
    target.tvDiscusstitle = finder.findRequiredViewAsType(source, R.id.tv_discusstitle, "field 'tvDiscusstitle'", AppCompatTextView.class);
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo' and method 'onViewClick'");
    target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    viewLayoutInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discuss_count, "field 'tvDiscussCount' and method 'onViewClick'");
    target.tvDiscussCount = finder.castView(view, R.id.tv_discuss_count, "field 'tvDiscussCount'", AppCompatTextView.class);
    viewTvDiscussCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivSegmentationline = finder.findRequiredViewAsType(source, R.id.iv_segmentationline, "field 'ivSegmentationline'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_discuss, "field 'layoutDiscuss' and method 'onViewClick'");
    target.layoutDiscuss = finder.castView(view, R.id.layout_discuss, "field 'layoutDiscuss'", RelativeLayout.class);
    viewLayoutDiscuss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sayhellow, "field 'tvSayhellow' and method 'onViewClick'");
    target.tvSayhellow = finder.castView(view, R.id.tv_sayhellow, "field 'tvSayhellow'", AppCompatTextView.class);
    viewTvSayhellow = view;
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
    view = finder.findRequiredView(source, R.id.tv_evaluationok, "field 'tvEvaluationok' and method 'onViewClick'");
    target.tvEvaluationok = finder.castView(view, R.id.tv_evaluationok, "field 'tvEvaluationok'", AppCompatTextView.class);
    viewTvEvaluationok = view;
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
    // sb_evaluationok is cast to ShineButton. Its taps go to the same onViewClick as the
    // evaluation text and layout bound just above it.
    view = finder.findRequiredView(source, R.id.sb_evaluationok, "field 'sbEvaluationok' and method 'onViewClick'");
    target.sbEvaluationok = finder.castView(view, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    viewSbEvaluationok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_statusbg, "field 'ivStatusbg'", ImageView.class);
    // Click-only binding: the description names just the method, and the view is neither cast nor
    // assigned to the activity. viewIvSayhellow is the only place it is kept.
    view = finder.findRequiredView(source, R.id.iv_sayhellow, "method 'onViewClick'");
    viewIvSayhellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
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
   * Meant to run once, after a constructor that finished. It tears down in three steps: activity
   * fields, then listeners through the binding's own view fields, then target.
   */
  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared while this.target stays set until the
    // very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity sees null in every bound field, so the activity no longer holds the
    // views of this layout through them.
    target.mainContent = null;
    target.ivTopback = null;
    target.appbar = null;
    target.recycler_view = null;
    target.diskeyboard = null;
    target.rlHeadpho = null;
    target.cirheadpho = null;
    target.ivUsergader = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.tvFollowhint = null;
    target.arbFollow = null;
    target.ivMore = null;
    target.rlMoreactiion = null;
    target.llUseroperation = null;
    target.tvTitle = null;
    target.tv_topic = null;
    target.nine = null;
    target.trendVideoView = null;
    target.layoutTrendvideo = null;
    target.tvUseronliontimeinfo = null;
    target.tvTrendpublishdistrict = null;
    target.tvTrendpublishtime = null;
    target.tvTrendpublishadress = null;
    target.layoutTrendinfo = null;
    target.tvDiscusstitle = null;
    target.layoutInfo = null;
    target.tvDiscussCount = null;
    target.ivSegmentationline = null;
    target.layoutDiscuss = null;
    target.tvSayhellow = null;
    target.layoutSayhellow = null;
    target.tvEvaluationok = null;
    target.layoutEvaluationok = null;
    target.sbEvaluationok = null;
    target.rlTitlebar = null;
    target.ivStatusbg = null;

    // Each listener holds the activity through the captured target, so detaching it drops that
    // reference from the view. The activity's fields are already null at this point, so only the
    // binding's view fields can reach these views.
    viewMainContent.setOnClickListener(null);
    viewMainContent = null;
    viewIvTopback.setOnClickListener(null);
    viewIvTopback = null;
    viewCirheadpho.setOnClickListener(null);
    viewCirheadpho = null;
    viewArbFollow.setOnClickListener(null);
    viewArbFollow = null;
    viewRlMoreactiion.setOnClickListener(null);
    viewRlMoreactiion = null;
    viewTrendvideoView.setOnClickListener(null);
    viewTrendvideoView = null;
    viewLayoutInfo.setOnClickListener(null);
    viewLayoutInfo = null;
    viewTvDiscussCount.setOnClickListener(null);
    viewTvDiscussCount = null;
    viewLayoutDiscuss.setOnClickListener(null);
    viewLayoutDiscuss = null;
    viewTvSayhellow.setOnClickListener(null);
    viewTvSayhellow = null;
    viewLayoutSayhellow.setOnClickListener(null);
    viewLayoutSayhellow = null;
    viewTvEvaluationok.setOnClickListener(null);
    viewTvEvaluationok = null;
    viewLayoutEvaluationok.setOnClickListener(null);
    viewLayoutEvaluationok = null;
    viewSbEvaluationok.setOnClickListener(null);
    viewSbEvaluationok = null;
    // The two click-only views are detached the same way, although the activity never had fields
    // for them.
    viewIvSayhellow.setOnClickListener(null);
    viewIvSayhellow = null;
    viewIvDiscussic.setOnClickListener(null);
    viewIvDiscussic = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
