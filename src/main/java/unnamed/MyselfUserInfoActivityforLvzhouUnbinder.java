package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mitera.lvzhou.activity.MyselfUserInfoActivityforLvzhou;
import com.mm.framework.widget.RoundButton;
import com.mm.zhiya.R;

/**
 * Fills the view fields of a MyselfUserInfoActivityforLvzhou from the layout and clears them again
 * in unbind().
 */
public class MyselfUserInfoActivityforLvzhouUnbinder<T extends MyselfUserInfoActivityforLvzhou> implements Unbinder {
  public T target;

  public MyselfUserInfoActivityforLvzhouUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_header = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.iv_more = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.tv_nichen = finder.findRequiredViewAsType(source, R.id.tv_nichen, "field 'tv_nichen'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_p1 = finder.findRequiredViewAsType(source, R.id.iv_p1, "field 'iv_p1'", ImageView.class);
    target.iv_p2 = finder.findRequiredViewAsType(source, R.id.iv_p2, "field 'iv_p2'", ImageView.class);
    target.ll_phone = finder.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_id2 = finder.findRequiredViewAsType(source, R.id.tv_id2, "field 'tv_id2'", TextView.class);
    target.tv_high = finder.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
    target.ll_high = finder.findRequiredViewAsType(source, R.id.ll_high, "field 'll_high'", LinearLayout.class);
    target.tv_work = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tv_work'", TextView.class);
    target.ll_work = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'll_work'", LinearLayout.class);
    target.tv_lock = finder.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    target.ll_lock = finder.findRequiredViewAsType(source, R.id.ll_lock, "field 'll_lock'", LinearLayout.class);
    target.tv_feel = finder.findRequiredViewAsType(source, R.id.tv_feel, "field 'tv_feel'", TextView.class);
    target.ll_feel = finder.findRequiredViewAsType(source, R.id.ll_feel, "field 'll_feel'", LinearLayout.class);
    target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_sign = finder.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.rb_ladyage = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rb_ladyage'", RoundButton.class);
    target.rb_manage = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rb_manage'", RoundButton.class);
    target.ll_msg = finder.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", LinearLayout.class);
    target.iv_btn = finder.findRequiredViewAsType(source, R.id.iv_btn, "field 'iv_btn'", ImageView.class);
    target.tv_btn = finder.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.tv_force = finder.findRequiredViewAsType(source, R.id.tv_force, "field 'tv_force'", TextView.class);
    target.ll_force = finder.findRequiredViewAsType(source, R.id.ll_force, "field 'll_force'", LinearLayout.class);
    target.ll_pic_more = finder.findRequiredViewAsType(source, R.id.ll_pic_more, "field 'll_pic_more'", LinearLayout.class);
    target.ll_pic_more1 = finder.findRequiredViewAsType(source, R.id.ll_pic_more1, "field 'll_pic_more1'", LinearLayout.class);
    target.tv_num_pic = finder.findRequiredViewAsType(source, R.id.tv_num_pic, "field 'tv_num_pic'", TextView.class);
    target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.rl_head = finder.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.rl_bottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.iv_header = null;
    target.iv_more = null;
    target.tv_nichen = null;
    target.tv_id = null;
    target.iv_p1 = null;
    target.iv_p2 = null;
    target.ll_phone = null;
    target.tv_phone = null;
    target.tv_id2 = null;
    target.tv_high = null;
    target.ll_high = null;
    target.tv_work = null;
    target.ll_work = null;
    target.tv_lock = null;
    target.ll_lock = null;
    target.tv_feel = null;
    target.ll_feel = null;
    target.tv_sign = null;
    target.ll_sign = null;
    target.rb_ladyage = null;
    target.rb_manage = null;
    target.ll_msg = null;
    target.iv_btn = null;
    target.tv_btn = null;
    target.tv_force = null;
    target.ll_force = null;
    target.ll_pic_more = null;
    target.ll_pic_more1 = null;
    target.tv_num_pic = null;
    target.view_line = null;
    target.toolbar = null;
    target.rl_head = null;
    target.rl_bottom = null;

    this.target = null;
  }
}
