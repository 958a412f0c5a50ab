/*
 * Binds the image and name views of an honor list item to the holder's fields by resource id, and
 * later nulls those fields. One instance serves one holder, and unbind may succeed only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.fragment.PersonalInfoFragment;
import com.mm.michat.home.ui.fragment.UserInfoItemFragment;
import com.mm.zhiya.R;

/**
 * The honor holders of PersonalInfoFragment and UserInfoItemFragment share this class: each constructor binds one of them, and unbind() clears the one it was built with.
 */
@SuppressWarnings("unchecked")
public class HonorsViewHolderBinding<T> implements Unbinder {
    public T target;

    public HonorsViewHolderBinding(PersonalInfoFragment.HonorsViewHolder target, Finder finder, Object source) {
        // The unchecked cast lets either holder type live in the one generic field that unbind
        // later inspects.
        this.target = (T) target;

        // Butter Knife's required lookup fails if the view with this id is absent or of the wrong
        // type, naming the field in its message.
        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
        target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    }

    public HonorsViewHolderBinding(UserInfoItemFragment.HonorsViewHolder target, Finder finder, Object source) {
        this.target = (T) target;

        target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
        target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the field already nulled and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The runtime type picks which holder's fields are cleared; a target of any other type is
        // left untouched, but the binding is still cleared below.
        if (target instanceof PersonalInfoFragment.HonorsViewHolder) {
            PersonalInfoFragment.HonorsViewHolder bound = (PersonalInfoFragment.HonorsViewHolder) target;
            bound.roundimageview = null;
            bound.tvHonorsname = null;
        } else if (target instanceof UserInfoItemFragment.HonorsViewHolder) {
            UserInfoItemFragment.HonorsViewHolder bound = (UserInfoItemFragment.HonorsViewHolder) target;
            bound.roundimageview = null;
            bound.tvHonorsname = null;
        }

        // Dropping the reference releases the holder and makes the null check above trip on a
        // repeat call.
        this.target = null;
    }
}
