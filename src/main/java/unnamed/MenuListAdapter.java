/*
 * Adapts a menu's items for a list, showing all items or only visible ones according to
 * showAllItems, and leaves out the menu's expanded item. findExpandedItemIndex records where that
 * item sits in the all-items list. getCount and getItem use that index to drop one row and shift
 * later positions. notifyDataSetChanged recomputes the index before notifying, and each row is the
 * appcompat popup item layout initialized with the shifted item.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.support.v7.appcompat.R;
import android.support.v7.view.menu.ListMenuItemView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MenuListAdapter extends BaseAdapter {
    /**
     * A value of -1 means no item is hidden.
     */
    public int hiddenItemIndex = -1;
    public BaseMenu menu;
    public final LayoutInflater inflater;
    public final boolean showAllItems;
    public boolean forceShowIcon;
    public static final int layoutRes = R.layout.abc_popup_menu_item_layout;

    public MenuListAdapter(BaseMenu menu, LayoutInflater inflater, boolean showAllItems) {
        this.showAllItems = showAllItems;
        this.inflater = inflater;
        this.menu = menu;
        this.findExpandedItemIndex();
    }

    public boolean isForceShowIcon() {
        return this.forceShowIcon;
    }

    public void setForceShowIcon2(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public BaseMenu getMenu() {
        return this.menu;
    }

    public int getCount() {
        ArrayList items = this.showAllItems?this.menu.getAllItems():this.menu.getVisibleItems();
        // With 5 items and a hidden index of 2, the count is 4.
        return this.hiddenItemIndex < 0?items.size():items.size() - 1;
    }

    public MenuItemImpl getItem(int position) {
        ArrayList items = this.showAllItems?this.menu.getAllItems():this.menu.getVisibleItems();
        int index = position;
        // With a hidden index of 2, positions 0 and 1 map to themselves and position 2 maps to 3,
        // which skips the expanded item.
        if(this.hiddenItemIndex >= 0 && position >= this.hiddenItemIndex) {
            index = position + 1;
        }

        return (MenuItemImpl)items.get(index);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and attachToRoot is false because the list adds
        // the row itself.
        if(convertView == null) {
            convertView = this.inflater.inflate(layoutRes, parent, false);
        }

        // The inflated layout's root must implement MenuItemView, and the cast below also needs it
        // to be a ListMenuItemView.
        MenuView.MenuItemView itemView = (MenuView.MenuItemView)convertView;
        if(this.forceShowIcon) {
            ((ListMenuItemView)convertView).setForceShowIcon(true);
        }

        itemView.initialize(this.getItem(position), 0);
        return convertView;
    }

    public void notifyDataSetChanged() {
        this.findExpandedItemIndex();
        super.notifyDataSetChanged();
    }

    public void findExpandedItemIndex() {
        MenuItemImpl expandedItem = this.menu.getExpandedItem();
        if(expandedItem != null) {
            ArrayList items = this.menu.getAllItems();
            int count = items.size();

            for(int i = 0; i < count; ++i) {
                MenuItemImpl item = (MenuItemImpl)items.get(i);
                // Matches by identity, so only the exact expanded instance is hidden.
                if(item == expandedItem) {
                    this.hiddenItemIndex = i;
                    return;
                }
            }
        }

        this.hiddenItemIndex = -1;
    }
}
