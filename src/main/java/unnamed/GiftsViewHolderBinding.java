/*
 * Fills four view fields of a gift-list holder from a layout and clears them again. Two holder
 * types from different screens are accepted, and T only types the stored target. unbind() uses
 * instanceof to find which fields to null. A second unbind() throws IllegalStateException, because
 * the first one nulls target.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityK1;
import com.mm.michat.home.ui.fragment.UserInfoItemFragment;
import com.mm.zhiya.R;

/**
 * Binds a gift item's views. A missing or wrongly typed view makes findRequiredViewAsType throw.
 * The gift holders of MyselfUserInfoActivityK1 and UserInfoItemFragment
 * share this class: each constructor binds one of them, and unbind() clears the one it was built with.
 */
@SuppressWarnings("unchecked")
public class GiftsViewHolderBinding<T> implements Unbinder {
    /**
     * Holds the holder passed to whichever constructor ran, cast unchecked to T; it is null after
     * unbind().
     */
    public T target;

    /**
     * Each lookup passes the view id, a description naming the field, and the class the view must
     * have.
     */
    public GiftsViewHolderBinding(MyselfUserInfoActivityK1.GiftsViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = (ImageView) finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
        target.ivNewgift = (ImageView) finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
        target.tvGiftname = (TextView) finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
        target.rbGiftnum = (RoundButton) finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", RoundButton.class);
    }

    /**
     * Uses the same four ids as the other constructor; only the holder type differs.
     */
    public GiftsViewHolderBinding(UserInfoItemFragment.GiftsViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
        target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
        target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
        target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // A target set by either constructor matches one branch here; any other object leaves
        // every field untouched but is still dropped below.
        if (target instanceof MyselfUserInfoActivityK1.GiftsViewHolder) {
            MyselfUserInfoActivityK1.GiftsViewHolder bound = (MyselfUserInfoActivityK1.GiftsViewHolder) target;
            bound.roundimageview = null;
            bound.ivNewgift = null;
            bound.tvGiftname = null;
            bound.rbGiftnum = null;
        } else if (target instanceof UserInfoItemFragment.GiftsViewHolder) {
            UserInfoItemFragment.GiftsViewHolder bound = (UserInfoItemFragment.GiftsViewHolder) target;
            bound.roundimageview = null;
            bound.ivNewgift = null;
            bound.tvGiftname = null;
            bound.rbGiftnum = null;
        }

        // After this, the null check above rejects further unbind() calls.
        this.target = null;
    }
}
