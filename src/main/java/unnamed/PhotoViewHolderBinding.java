package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity2;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.zhiya.R;

/**
 * Binds the photo holder's single image view; findRequiredViewAsType throws if it is missing or of
 * another type. The photo holders of OtherUserInfoActivity2, MyselfUserInfoActivity and
 * OtherUserInfoPhofoFormiliao and the trend holder UserTrendsPhotoViewHolder2 share this class: each
 * constructor binds one of them, and unbind() clears the one it was built with.
 */
@SuppressWarnings("unchecked")
public class PhotoViewHolderBinding<T> implements Unbinder {
    public T target;

    public PhotoViewHolderBinding(OtherUserInfoActivity2.PhotoViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = (RoundImageView) finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
    }

    public PhotoViewHolderBinding(MyselfUserInfoActivity.PhotoViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
    }

    public PhotoViewHolderBinding(OtherUserInfoPhofoFormiliao.PhotoViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
    }

    public PhotoViewHolderBinding(UserTrendsPhotoViewHolder2 target, Finder finder, Object source) {
        this.target = (T) target;

        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
        target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        target.ivIconfollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconfollow'", ImageView.class);
        target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CollapsibleTextView.class);
        target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
        target.llReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
        target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
        target.dcbSayhellow = finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
        target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
        target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
        target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
        target.llShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tv_discuss_count = finder.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tv_discuss_count'", TextView.class);
        target.rb_living = finder.findRequiredViewAsType(source, R.id.rb_living, "field 'rb_living'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        if (target instanceof OtherUserInfoActivity2.PhotoViewHolder) {
            ((OtherUserInfoActivity2.PhotoViewHolder) target).roundimageview = null;
        } else if (target instanceof MyselfUserInfoActivity.PhotoViewHolder) {
            ((MyselfUserInfoActivity.PhotoViewHolder) target).roundimageview = null;
        } else if (target instanceof OtherUserInfoPhofoFormiliao.PhotoViewHolder) {
            ((OtherUserInfoPhofoFormiliao.PhotoViewHolder) target).roundimageview = null;
        } else if (target instanceof UserTrendsPhotoViewHolder2) {
            UserTrendsPhotoViewHolder2 bound = (UserTrendsPhotoViewHolder2) target;
            bound.cirheadpho = null;
            bound.tvNickname = null;
            bound.tvSeecount = null;
            bound.ivMore = null;
            bound.ivDelete = null;
            bound.llFollow = null;
            bound.ivIconfollow = null;
            bound.tvFollow = null;
            bound.tvTitle = null;
            bound.nine = null;
            bound.llReason = null;
            bound.tvReson = null;
            bound.llUseroperation = null;
            bound.dcbSayhellow = null;
            bound.sbEvaluationok = null;
            bound.layoutEvaluationok = null;
            bound.tvEvaluationok = null;
            bound.llShare = null;
            bound.tvShare = null;
            bound.ivShare = null;
            bound.tv_discuss_count = null;
            bound.rb_living = null;
        }

        this.target = null;
    }
}
