package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderForYaoyiyao;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;

/**
 * Serves the ViewBinders of UserTrendsVideoViewHolderForYaoyiyao and RoomRankViewHolder, which all
 * construct this class: each constructor fills one target's view fields from the layout, and
 * unbind() clears the fields of the target it was built with.
 */
@SuppressWarnings("unchecked")
public class ViewHolderUnbinder<T> implements Unbinder {
  public T target;

  public ViewHolderUnbinder(UserTrendsVideoViewHolderForYaoyiyao target, Finder finder, Object source) {
    this.target = (T) target;

    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
    target.videoimage = finder.findRequiredViewAsType(source, R.id.videoimage, "field 'videoimage'", VideoImage.class);
    target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
    target.dcbSayhellow = finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
    target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
    target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
    target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
    target.llShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
  }

  public ViewHolderUnbinder(RoomRankViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.ivRankupdown = finder.findRequiredViewAsType(source, R.id.iv_rankupdown, "field 'ivRankupdown'", ImageView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (target instanceof UserTrendsVideoViewHolderForYaoyiyao) {
      UserTrendsVideoViewHolderForYaoyiyao bound = (UserTrendsVideoViewHolderForYaoyiyao) target;
      bound.cirheadpho = null;
      bound.tvNickname = null;
      bound.tvSeecount = null;
      bound.ivMore = null;
      bound.ivDelete = null;
      bound.llFollow = null;
      bound.tvFollow = null;
      bound.tvTitle = null;
      bound.llReason = null;
      bound.tvReson = null;
      bound.videoimage = null;
      bound.llUseroperation = null;
      bound.dcbSayhellow = null;
      bound.sbEvaluationok = null;
      bound.layoutEvaluationok = null;
      bound.tvEvaluationok = null;
      bound.llShare = null;
      bound.tvShare = null;
      bound.ivShare = null;
    } else if (target instanceof RoomRankViewHolder) {
      RoomRankViewHolder bound = (RoomRankViewHolder) target;
      bound.cirheadpho = null;
      bound.nickname = null;
      bound.ivRankupdown = null;
      bound.iv_ranking = null;
      bound.tv_ranking = null;
      bound.ll_age = null;
      bound.iv_sex = null;
      bound.tv_age = null;
      bound.tv_value = null;
    }

    this.target = null;
  }
}
