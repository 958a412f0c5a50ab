/*
 * Runs an action mode shown in an ActionBarContextView, backed by a BaseMenu whose item selections
 * and mode changes come back here through MenuCallback and are passed on to an ActionModeCallback.
 * Title, subtitle and custom view go to the context view. invalidate asks the callback to prepare
 * the menu, and finish tells it to destroy the mode, only on the first call.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.support.v7.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ToolbarActionMode extends BaseActionMode
        implements BaseMenu.MenuCallback {
    public BaseActionMode.ActionModeCallback callback;
    public Context context;
    public ActionBarContextView contextView;
    public WeakReference<View> customViewRef;
    /**
     * Set by finish so that later calls do nothing.
     */
    public boolean finished;
    public BaseMenu menu;
    public boolean titleOptional;

    public ToolbarActionMode(Context context, ActionBarContextView contextView, BaseActionMode.ActionModeCallback callback, boolean titleOptional) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        // The menu is built on the context view's context, with 1 as its default show-as-action
        // value. Registering this object as its callback routes onMenuItemSelected and
        // onMenuModeChange here.
        this.menu = new BaseMenu(contextView.getContext()).setDefaultShowAsAction(1);
        this.menu.setCallback(this);
        this.titleOptional = titleOptional;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public boolean isTitleOptional() {
        return this.titleOptional;
    }

    @Override
    public void setSubtitleRes(int resId) {
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public void setTitleRes(int resId) {
        setTitle(this.context.getString(resId));
    }

    /**
     * Passes the flag to the base class and to the context view. isTitleOptional returns the
     * constructor field, which this method does not change, while isTitleOptionalValue asks the
     * view.
     */
    @Override
    public void setTitleOptional(boolean optional) {
        super.setTitleOptional(optional);
        this.contextView.setTitleOptional(optional);
    }

    @Override
    public boolean isTitleOptionalValue() {
        return this.contextView.isTitleOptional();
    }

    @Override
    public void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // The view is held only weakly, so getCustomView can return null once it is collected;
        // passing null clears the reference.
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
        this.contextView.sendAccessibilityEvent(32);
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public View getCustomView() {
        WeakReference<View> viewRef = this.customViewRef;
        View view = null;
        if (viewRef != null) {
            view = viewRef.get();
        }
        return view;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater on each call, built on the context view's context.
        return new AppMenuInflater(this.contextView.getContext());
    }

    @Override
    public boolean onMenuItemSelected(BaseMenu menu, MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }

    /**
     * Re-runs menu preparation through invalidate, then opens the overflow menu on the context
     * view.
     */
    @Override
    public void onMenuModeChange(BaseMenu menu) {
        invalidate();
        this.contextView.showOverflowMenu();
    }

    /**
     * Always returns true. A submenu with no visible items is not shown at all.
     */
    public boolean showSubMenu(SubMenuWrapper menuWrapper) {
        if (!menuWrapper.hasVisibleItems()) {
            return true;
        }
        new SubMenuPopup(this.contextView.getContext(), menuWrapper).show();
        return true;
    }

    public void onSubMenuChanged(BaseMenu menu, boolean allMenusAreClosing) {

    }

    public void onSubMenuDismissed(SubMenuWrapper menuWrapper) {

    }
}
