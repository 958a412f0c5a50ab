package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.OtherUserInfoActivity2;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.zhiya.R;

/**
 * Binds the photo holder's single image view; findRequiredViewAsType throws if it is missing or of
 * another type.
 */
public class PhotoViewHolderBinding<T extends OtherUserInfoActivity2.PhotoViewHolder> implements Unbinder {
    public T target;

    public PhotoViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.roundimageview = (RoundImageView) finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", RoundImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.roundimageview = null;

        this.target = null;
    }
}
