package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityK1;
import com.mm.zhiya.R;

/**
 * Binds a gift item's views. A missing or wrongly typed view makes findRequiredViewAsType throw.
 */
public class GiftsViewHolderBinding<T extends MyselfUserInfoActivityK1.GiftsViewHolder> implements Unbinder {
    public T target;

    public GiftsViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.roundimageview = (ImageView) finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
        target.ivNewgift = (ImageView) finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
        target.tvGiftname = (TextView) finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
        target.rbGiftnum = (RoundButton) finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", RoundButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Releases the view references held by the holder.
        target.roundimageview = null;
        target.ivNewgift = null;
        target.tvGiftname = null;
        target.rbGiftnum = null;

        this.target = null;
    }
}
