/*
 * Binds one of two view-holder types to its layout views through ButterKnife's Finder, and later
 * releases them. The constructor overload that the caller's static type selects decides which
 * holder's fields are filled. T is only an unchecked cast of that holder, so both overloads share
 * the one target field. unbind() recovers the holder type with instanceof, nulls the matching
 * fields and then clears target, so a second call throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;
import com.mm.michat.zego.ui.AdminNameListActivity;

/**
 * Serves the ViewBinders of RecommendAnchorActivity.LiveFollowListViewHolder and
 * AdminNameListActivity.AdminNameListViewHolder, which all construct this class: each constructor
 * fills one target's view fields from the layout, and unbind() clears the fields of the target it
 * was built with.
 */
@SuppressWarnings("unchecked")
public class ViewHolderBinding<T> implements Unbinder {
  /**
   * Holds the holder until unbind(). It is null afterwards, which is how unbind() detects a
   * repeated call.
   */
  public T target;

  public ViewHolderBinding(RecommendAnchorActivity.LiveFollowListViewHolder target, Finder finder, Object source) {
    // The cast is unchecked and erased, so nothing ties T to the holder type here. A caller that
    // declares a different T only gets a ClassCastException where it reads target as T.
    this.target = (T) target;

    // Every lookup is required. The quoted text names the field in the error raised when the id is
    // absent from source or the view has another class. The constructor stops there, with the
    // earlier fields already set.
    target.rl_status = finder.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    target.tv_pk = finder.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // This CircleImageView is the imported chat widget class. The admin holder in the second
    // constructor uses the framework class of the same simple name, hence its fully qualified
    // name.
    target.img_head = finder.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
  }

  public ViewHolderBinding(AdminNameListActivity.AdminNameListViewHolder target, Finder finder, Object source) {
    this.target = (T) target;

    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", com.mm.framework.widget.CircleImageView.class);
    target.rb_cancel = finder.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rb_cancel'", RoundButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind(), so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both holders have ll_age and iv_sex fields, but they are separate classes, so each branch
    // casts and nulls its own set. A target of neither type only has the reference dropped.
    if (target instanceof RecommendAnchorActivity.LiveFollowListViewHolder) {
      RecommendAnchorActivity.LiveFollowListViewHolder bound = (RecommendAnchorActivity.LiveFollowListViewHolder) target;
      bound.rl_status = null;
      bound.tv_pk = null;
      bound.iv_rob_envelopes = null;
      bound.img_cover = null;
      bound.tv_title = null;
      bound.tv_name = null;
      bound.img_head = null;
      bound.ll_age = null;
      bound.iv_sex = null;
      bound.tv_living = null;
      bound.tv_live_type = null;
    } else if (target instanceof AdminNameListActivity.AdminNameListViewHolder) {
      AdminNameListActivity.AdminNameListViewHolder bound = (AdminNameListActivity.AdminNameListViewHolder) target;
      bound.iv_sex = null;
      bound.ll_age = null;
      bound.tv_age = null;
      bound.nickname = null;
      bound.cirheadpho = null;
      bound.rb_cancel = null;
    }

    // Releases the holder so this binding no longer keeps it reachable, and marks the binding as
    // spent.
    this.target = null;
  }
}
