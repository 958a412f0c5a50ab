/*
 * Binds thirty-two views of an UserTrendsPhotoViewHolder from the source into its fields, each
 * found by id and checked against its class. unbind() nulls every one of them and then drops the
 * holder. No click listeners are attached here, so unbind() has no views to keep or detach.
 * Because all lookups are required, the item layout used with this holder must contain every id.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;

/**
 * Fills the view fields of an UserTrendsPhotoViewHolder from the layout and clears them again in
 * unbind().
 */
public class HolderBinding<T extends UserTrendsPhotoViewHolder> implements Unbinder {
  public T target;

  public HolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order. If one throws, the fields above it are already set, the rest stay
    // as they were, and no binding object exists to unbind later.
    target.tv_topic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.rlHeadpho = finder.findRequiredViewAsType(source, R.id.rl_headpho, "field 'rlHeadpho'", RelativeLayout.class);
    // cirheadpho must be the framework's CircleImageView and not a plain ImageView, or the cast
    // fails.
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    // rbLiving and arbGolive are both AlxUrlRoundButton; a view of another class under either id
    // makes the constructor throw.
    target.rbLiving = finder.findRequiredViewAsType(source, R.id.rb_living, "field 'rbLiving'", AlxUrlRoundButton.class);
    target.llNickname = finder.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    // tvNickname, rbLadyverify, tvAge and the other AppCompatTextView fields fail the type check
    // if the view under their id is not an AppCompatTextView.
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", AppCompatTextView.class);
    target.iv_unread = finder.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", ImageView.class);
    target.layoutGenderandage = finder.findRequiredViewAsType(source, R.id.layout_genderandage, "field 'layoutGenderandage'", LinearLayout.class);
    target.ivGender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", AppCompatTextView.class);
    target.rlMoreactiion = finder.findRequiredViewAsType(source, R.id.rl_moreactiion, "field 'rlMoreactiion'", RelativeLayout.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // tvTitle must be a CollapsibleTextView and nine a MultiImageView; only the class is checked
    // here, and nothing else about the view is set up.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CollapsibleTextView.class);
    target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
    target.layoutTrendinfo = finder.findRequiredViewAsType(source, R.id.layout_trendinfo, "field 'layoutTrendinfo'", LinearLayout.class);
    target.tvTrendpublishtime = finder.findRequiredViewAsType(source, R.id.tv_trendpublishtime, "field 'tvTrendpublishtime'", AppCompatTextView.class);
    target.tvTrendpublishadress = finder.findRequiredViewAsType(source, R.id.tv_trendpublishadress, "field 'tvTrendpublishadress'", AppCompatTextView.class);
    target.tvTrendpublishdistrict = finder.findRequiredViewAsType(source, R.id.tv_trendpublishdistrict, "field 'tvTrendpublishdistrict'", AppCompatTextView.class);
    target.layoutGolive = finder.findRequiredViewAsType(source, R.id.layout_golive, "field 'layoutGolive'", RelativeLayout.class);
    target.tvLiveinfo = finder.findRequiredViewAsType(source, R.id.tv_liveinfo, "field 'tvLiveinfo'", AppCompatTextView.class);
    target.arbGolive = finder.findRequiredViewAsType(source, R.id.arb_golive, "field 'arbGolive'", AlxUrlRoundButton.class);
    target.ivSegmentationline = finder.findRequiredViewAsType(source, R.id.iv_segmentationline, "field 'ivSegmentationline'", ImageView.class);
    // tv_topic and tvReson are the two fields typed as plain TextView, so any TextView subclass
    // passes for them.
    target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    // sbEvaluationok is a ShineButton; the binding only stores it and sets no listener or state on
    // it.
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", AppCompatTextView.class);
    target.layoutDiscuss = finder.findRequiredViewAsType(source, R.id.layout_discuss, "field 'layoutDiscuss'", RelativeLayout.class);
    // The quoted name only labels the error text, so it must match the field, such as
    // tvDiscuss_count, for a failure to point at the right one.
    target.tvDiscuss_count = finder.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tvDiscuss_count'", AppCompatTextView.class);
    target.layoutSayhellow = finder.findRequiredViewAsType(source, R.id.layout_sayhellow, "field 'layoutSayhellow'", RelativeLayout.class);
    target.tvSayhellow = finder.findRequiredViewAsType(source, R.id.tv_sayhellow, "field 'tvSayhellow'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reusing this binding after unbind() is refused here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so the holder keeps no view references;
    // holder code that reads these fields afterwards gets null.
    target.tv_topic = null;
    target.rlHeadpho = null;
    target.cirheadpho = null;
    target.rbLiving = null;
    target.llNickname = null;
    target.tvNickname = null;
    target.rbLadyverify = null;
    target.iv_unread = null;
    target.layoutGenderandage = null;
    target.ivGender = null;
    target.tvAge = null;
    target.rlMoreactiion = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.nine = null;
    target.layoutTrendinfo = null;
    target.tvTrendpublishtime = null;
    target.tvTrendpublishadress = null;
    target.tvTrendpublishdistrict = null;
    target.layoutGolive = null;
    target.tvLiveinfo = null;
    target.arbGolive = null;
    target.ivSegmentationline = null;
    target.tvReson = null;
    target.llUseroperation = null;
    target.layoutEvaluationok = null;
    target.sbEvaluationok = null;
    target.tvEvaluationok = null;
    target.layoutDiscuss = null;
    target.tvDiscuss_count = null;
    target.layoutSayhellow = null;
    target.tvSayhellow = null;

    // Nulled last, after the fields, because the check above relies on it to mark the binding as
    // spent.
    this.target = null;
  }
}
