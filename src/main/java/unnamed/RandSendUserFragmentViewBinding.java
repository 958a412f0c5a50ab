/*
 * Binds twelve views of a fragment's layout to the target's fields when constructed and clears
 * them on unbind. Each view is looked up by resource id through the Finder's required-view lookup,
 * which checks the expected type. The description string names the field in the error raised when
 * a view is absent. After unbind the binding drops its target, so a second unbind throws
 * IllegalStateException.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.home.ui.fragment.RandSendUserFragment;
import com.mm.zhiya.R;

public class RandSendUserFragmentViewBinding<T extends RandSendUserFragment> implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
     */
    public T target;

    public RandSendUserFragmentViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Fields are assigned one after another, so if a required lookup fails, the fields set
        // before it stay assigned.
        target.civ_img = finder.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", CircleImageView.class);
        target.layout_sayhello_total = finder.findRequiredViewAsType(source, R.id.layout_sayhello_total, "field 'layout_sayhello_total'", LinearLayout.class);
        target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.rb_age_girl = finder.findRequiredViewAsType(source, R.id.rb_age_girl, "field 'rb_age_girl'", RoundButton.class);
        target.rb_age_boy = finder.findRequiredViewAsType(source, R.id.rb_age_boy, "field 'rb_age_boy'", RoundButton.class);
        target.tv_local = finder.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
        target.tv_line = finder.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
        target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.layout_sayhello_text = finder.findRequiredViewAsType(source, R.id.layout_sayhello_text, "field 'layout_sayhello_text'", LinearLayout.class);
        target.tv_sayhello = finder.findRequiredViewAsType(source, R.id.tv_sayhello, "field 'tv_sayhello'", TextView.class);
        target.iv_sayhello = finder.findRequiredViewAsType(source, R.id.iv_sayhello, "field 'iv_sayhello'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call is rejected rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the target's references to the views so they are not kept alive
        // past the layout.
        target.civ_img = null;
        target.layout_sayhello_total = null;
        target.tv_nickname = null;
        target.rb_age_girl = null;
        target.rb_age_boy = null;
        target.tv_local = null;
        target.tv_line = null;
        target.tv_id = null;
        target.tv_sign = null;
        target.layout_sayhello_text = null;
        target.tv_sayhello = null;
        target.iv_sayhello = null;
        // Clearing target last makes any later unbind call hit the check above.
        this.target = null;
    }
    }
