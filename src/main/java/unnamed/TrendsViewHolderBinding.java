package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.zhiya.R;

public class TrendsViewHolderBinding<T extends OtherUserInfoActivity.TrendsViewHolder> implements Unbinder {
    public T target;

    /**
     * The required view must exist in source, or the finder throws.
     */
    public TrendsViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once. A second call throws after target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.roundimageview = null;

        this.target = null;
    }
}
