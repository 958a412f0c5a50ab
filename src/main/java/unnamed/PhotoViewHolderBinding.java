package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.OtherUserInfoActivity2;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.zhiya.R;

/**
 * Binds the photo holder's single image view; findRequiredViewAsType throws if it is missing or of
 * another type. The photo holders of OtherUserInfoActivity2 and OtherUserInfoPhofoFormiliao share this
 * class: each constructor binds one of them, and unbind() clears the one it was built with.
 */
@SuppressWarnings("unchecked")
public class PhotoViewHolderBinding<T> implements Unbinder {
    public T target;

    public PhotoViewHolderBinding(OtherUserInfoActivity2.PhotoViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = (RoundImageView) finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
    }

    public PhotoViewHolderBinding(OtherUserInfoPhofoFormiliao.PhotoViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        if (target instanceof OtherUserInfoActivity2.PhotoViewHolder) {
            ((OtherUserInfoActivity2.PhotoViewHolder) target).roundimageview = null;
        } else if (target instanceof OtherUserInfoPhofoFormiliao.PhotoViewHolder) {
            ((OtherUserInfoPhofoFormiliao.PhotoViewHolder) target).roundimageview = null;
        }

        this.target = null;
    }
}
