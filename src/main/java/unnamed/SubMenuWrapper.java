/*
 * A submenu that is itself a BaseMenu holding its own items, tied to the parent menu and to the
 * item that opens it. Mode flags, the callback, action-view expansion and the root lookup are all
 * delegated to the parent. Header setters use the inherited internal methods, and icon setters
 * change the owning item rather than the menu.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.RestrictTo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SubMenuWrapper extends BaseMenu implements SubMenu {

    /**
     * The menu this submenu hangs under. Most calls are passed to it, so it must not be null.
     */
    public BaseMenu parentMenu;
    public MenuItemImpl item;

    public SubMenuWrapper(Context context, BaseMenu parentMenu,
                          MenuItemImpl item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }

    public Menu getParentMenu() {
        return parentMenu;
    }

    @Override
    public boolean isQwertyMode() {
        return parentMenu.isQwertyMode();
    }

    @Override
    public boolean isGroupDividerEnabled() {
        return parentMenu.isGroupDividerEnabled();
    }

    @Override
    public void setGroupDividerEnabled(boolean groupDividerEnabled) {
        parentMenu.setGroupDividerEnabled(groupDividerEnabled);
    }

    @Override
    public MenuItem getItem() {
        return item;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        return (SubMenu) super.setHeaderIconInternal(icon);
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        return (SubMenu) super.setHeaderTitleInternal(title);
    }

    @Override
    public SubMenu setHeaderView(View view) {
        return (SubMenu) super.setHeaderViewInternal(view);
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        item.setIcon(icon);
        return this;
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        parentMenu.setQwertyMode(isQwerty);
    }

    /**
     * Stores the callback on the parent only; this method does not set one on the submenu itself.
     */
    @Override
    public void setCallback(MenuCallback callback) {
        parentMenu.setCallback(callback);
    }

    @Override
    public boolean expandItemActionView(MenuItemImpl item) {
        return parentMenu.expandItemActionView(item);
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        return (SubMenu) super.setHeaderIconResInternal(iconRes);
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        return (SubMenu) super.setHeaderTitleResInternal(titleRes);
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    @Override
    public BaseMenu getRootMenu() {
        return parentMenu.getRootMenu();
    }

    /**
     * Tries its own handling first, and asks the parent only when that returns false, so selection
     * bubbles upward.
     */
    @Override
    public boolean onMenuItemSelected(BaseMenu menu, MenuItem item) {
        return super.onMenuItemSelected(menu, item) ||
                parentMenu.onMenuItemSelected(menu, item);
    }

    @Override
    public boolean collapseItemActionView(MenuItemImpl item) {
        return parentMenu.collapseItemActionView(item);
    }

    @Override
    public String getActionViewStatusKey() {
        // A missing item or an item id of 0 gives null, meaning no key. Otherwise the base key
        // gets a suffix: id 5 gives the base key plus ":5", which keeps keys distinct per submenu.
        final int itemId = item != null ? item.getItemId() : 0;
        if (itemId == 0) {
            return null;
        }
        return super.getActionViewStatusKey() + ":" + itemId;
    }
}
