/*
 * Binds a greeting row holder's text and checkbox from source through Finder and clears them on
 * unbind; a second unbind throws IllegalStateException because the target is already null.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.personal.ui.activity.GreetingManagerActivity;
import com.mm.zhiya.R;

public class GreetManagerHolderBinding<T extends GreetingManagerActivity.GreetManagerHolder> implements Unbinder {
    public T target;

    public GreetManagerHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Required lookups: a missing id or a view of another type makes construction fail.
        target.txtGreet = finder.findRequiredViewAsType(source, R.id.txt_greet, "field 'txtGreet'", TextView.class);
        target.cbHint = finder.findRequiredViewAsType(source, R.id.cb_hint, "field 'cbHint'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtGreet = null;
        target.cbHint = null;

        this.target = null;
    }
}
