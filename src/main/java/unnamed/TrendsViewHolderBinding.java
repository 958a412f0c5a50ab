/*
 * Binds the round image view of a trend list item to the holder's field by resource id and nulls
 * it again on unbind, which may succeed only once per instance.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;
import com.mm.zhiya.R;

/**
 * The trend holders of OtherUserInfoActivity and OtherUserInfoTrendFormiliao
 * share this class: each constructor binds one of them, and unbind() clears the one it was built with.
 */
@SuppressWarnings("unchecked")
public class TrendsViewHolderBinding<T> implements Unbinder {
    public T target;

    public TrendsViewHolderBinding(OtherUserInfoActivity.TrendsViewHolder target, Finder finder, Object source) {
        // The unchecked cast stores either holder type in the one field that unbind later tests
        // with instanceof.
        this.target = (T) target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    }

    public TrendsViewHolderBinding(OtherUserInfoTrendFormiliao.TrendsViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target here means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        if (target instanceof OtherUserInfoActivity.TrendsViewHolder) {
            ((OtherUserInfoActivity.TrendsViewHolder) target).roundimageview = null;
        } else if (target instanceof OtherUserInfoTrendFormiliao.TrendsViewHolder) {
            ((OtherUserInfoTrendFormiliao.TrendsViewHolder) target).roundimageview = null;
        }

        // Clearing the reference frees the holder and makes a repeated unbind throw.
        this.target = null;
    }
}
