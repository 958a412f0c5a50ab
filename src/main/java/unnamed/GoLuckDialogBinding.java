/*
 * Wires a GoLuckDialog's views through ButterKnife. The constructor looks up required views by id,
 * stores three of them in the dialog's fields, and routes debounced clicks on the checkbox row and
 * the confirm view to the dialog's onViewClick. unbind undoes all of this and may run only once,
 * after construction.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.mm.zhiya.R;

public class GoLuckDialogBinding<T extends GoLuckDialog> implements Unbinder {
    public T target;

    public View llCheckBoxView;
    public View sureView;

    public GoLuckDialogBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.check_box = finder.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", SmoothHookCheckBox.class);
        View ll_check_box = finder.findRequiredView(source, R.id.ll_check_box, "field 'll_check_box' and method 'onViewClick'");
        target.ll_check_box = finder.castView(ll_check_box, R.id.ll_check_box, "field 'll_check_box'", LinearLayout.class);
        // Kept here as a plain View so unbind can remove the click listener after the dialog's
        // field has been nulled.
        llCheckBoxView = ll_check_box;
        ll_check_box.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // rb_sure has no field on the dialog; it is held only here, for its click handler.
        sureView = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");

        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_title = null;
        target.check_box = null;
        target.ll_check_box = null;

        llCheckBoxView.setOnClickListener(null);
        llCheckBoxView = null;
        sureView.setOnClickListener(null);
        sureView = null;

        target = null;
    }
}
