package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;
import com.mm.zhiya.R;

public class HonorsViewHolderBinding<T extends MyselfUserInfoActivity.HonorsViewHolder> implements Unbinder {
    public T target;

    /**
     * Each required view must exist in source, or the finder throws.
     */
    public HonorsViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
        target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roundimageview = null;
        target.tvHonorsname = null;

        this.target = null;
    }
}
