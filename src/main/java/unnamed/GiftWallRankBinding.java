/*
 * Binds eight view fields of a GiftWallRankListAdapter, or a subclass, to views found in a source
 * object through a ButterKnife Finder, and clears them again on unbind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.home.adapter.GiftWallRankListAdapter;
import com.mm.zhiya.R;

/**
 * 礼物墙排行榜绑定类
 *
 * 基于 ButterKnife，用于将视图与适配器关联
 */
public class GiftWallRankBinding<T extends GiftWallRankListAdapter> implements Unbinder {
  public T target;

  /**
   * Each lookup throws if the id is missing or the view has another type. The quoted field text
   * names the field in that error.
   */
  public GiftWallRankBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tv_value = finder.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target once lets the check and the clearing use the same value. A second unbind
    // finds target null and throws, so unbind may be called only once per binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cirheadpho = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.iv_ranking = null;
    target.tv_ranking = null;
    target.nickname = null;
    target.tv_value = null;
    this.target = null;
  }
}
