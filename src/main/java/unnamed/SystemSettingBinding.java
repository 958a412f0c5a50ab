/*
 * Wires the settings screen's views into a SystemSettingActivity2 and routes their clicks to its
 * onViewClicked, then undoes all of it in unbind. Each clickable view is looked up, cast into the
 * matching target field and kept in a View field of this binding. It is also given a debounced
 * click listener, so unbind can detach listeners from the same objects. The list and
 * stvUserdestory are bound without click handling, and the choose-time view only gets a listener,
 * with no target field. unbind can run once.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.zhiya.R;

public class SystemSettingBinding<T extends SystemSettingActivity2> implements Unbinder {
    public T target;

    /**
     * These View fields keep each clicked view so unbind can remove its listener after the
     * target's own fields have been nulled.
     */
    public View newmsgView;

    public View checkView;

    public View accountSecurityView;

    public View denialView;

    public View meiyanView;

    public View aboutView;

    public View exitView;

    public View userHelpView;

    public View youngModeView;

    public View cleanAppSpaceView;


    /**
     * Kept only here, because stv_choosetime has a click handler but no field on the target.
     */
    public View chooseTimeView;


    /**
     * Every findRequiredView call throws if its id is absent from source, so the layout must
     * contain all these ids; the description strings only name the field and method in that error.
     */
    public SystemSettingBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.stv_newmsg, "field 'stvNewmsg' and method 'onViewClicked'");
        target.stvNewmsg = finder.castView(view, R.id.stv_newmsg, "field 'stvNewmsg'", SuperTextView.class);
        newmsgView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. Every
        // listener here forwards the clicked View to the same onViewClicked, so that single
        // handler receives the View itself to tell the rows apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_accountsecurity, "field 'stvAccountsecurity' and method 'onViewClicked'");
        target.stvAccountsecurity = finder.castView(view, R.id.stv_accountsecurity, "field 'stvAccountsecurity'", SuperTextView.class);
        accountSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound by type only, with no click listener and no View field, so unbind has only the
        // target field to clear.
        target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
        view = finder.findRequiredView(source, R.id.stv_denial, "field 'stvDenial' and method 'onViewClicked'");
        target.stvDenial = finder.castView(view, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
        denialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_meiyan, "field 'stv_meiyan' and method 'onViewClicked'");
        target.stv_meiyan = finder.castView(view, R.id.stv_meiyan, "field 'stv_meiyan'", SuperTextView.class);
        meiyanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onViewClicked'");
        target.stvAbout = finder.castView(view, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_exit, "field 'stvExit' and method 'onViewClicked'");
        target.stvExit = finder.castView(view, R.id.stv_exit, "field 'stvExit'", SuperTextView.class);
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_userhelp, "field 'stvUserhelp' and method 'onViewClicked'");
        target.stvUserhelp = finder.castView(view, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
        userHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_youngmode, "field 'stvYoungmode' and method 'onViewClicked'");
        target.stvYoungmode = finder.castView(view, R.id.stv_youngmode, "field 'stvYoungmode'", SuperTextView.class);
        youngModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stv_cleanappspace, "field 'stvCleanappspace' and method 'onViewClicked'");
        target.stvCleanappspace = finder.castView(view, R.id.stv_cleanappspace, "field 'stvCleanappspace'", SuperTextView.class);
        cleanAppSpaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound the same way as the list view: a typed binding with no listener.
        target.stvUserdestory = finder.findRequiredViewAsType(source, R.id.stv_userdestory, "field 'stvUserdestory'", SuperTextView.class);
        view = finder.findRequiredView(source, R.id.stv_check, "field 'stvCheck' and method 'onViewClicked'");
        target.stvCheck = finder.castView(view, R.id.stv_check, "field 'stvCheck'", SuperTextView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description names only the method because no target field receives this view.
        view = finder.findRequiredView(source, R.id.stv_choosetime, "method 'onViewClicked'");
        chooseTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a second call, since target is set to null at the end of the first.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target's view fields are cleared first, including the two bound without listeners,
        // so the activity stops holding these views after unbind.
        target.stvNewmsg = null;
        target.stvAccountsecurity = null;
        target.easyrectclerview = null;
        target.stvDenial = null;
        target.stv_meiyan = null;
        target.stvAbout = null;
        target.stvExit = null;
        target.stvUserhelp = null;
        target.stvYoungmode = null;
        target.stvCleanappspace = null;
        target.stvUserdestory = null;
        target.stvCheck = null;

        // Each listener is detached before the reference is dropped; without this, the views would
        // keep listeners that still call into target.
        newmsgView.setOnClickListener(null);
        newmsgView = null;
        accountSecurityView.setOnClickListener(null);
        accountSecurityView = null;
        denialView.setOnClickListener(null);
        denialView = null;
        meiyanView.setOnClickListener(null);
        meiyanView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        userHelpView.setOnClickListener(null);
        userHelpView = null;
        youngModeView.setOnClickListener(null);
        youngModeView = null;
        cleanAppSpaceView.setOnClickListener(null);
        cleanAppSpaceView = null;


        checkView.setOnClickListener(null);
        checkView = null;
        // chooseTimeView is cleared like the rest even though no target field mirrors it.
        chooseTimeView.setOnClickListener(null);
        chooseTimeView = null;

        // Clearing target last is what makes a repeat call fail the null check.
        this.target = null;
    }
}
