/*
 * Lays every page of every set end to end as one pager: getCount sums the sets' page counts, and
 * pageAt maps a pager position back to a page of one set. instantiateItem builds a GridView for
 * that page with its own small adapter and returns the grid itself as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it. add is the only
 * member that notifies the pager of a change.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.michat.chat.ui.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;

/**
 * The pages of the emoticon keyboard: every page of every set, one after the other. A page is a
 * grid of its emoticons, with a delete key last when the page asks for one; a tap goes to the
 * listener with the emoticon, CLICK and whether it was the delete key.
 */
public class EmoticonPageSetProvider extends PagerAdapter {
    public final Context context;
    public final PageConsumer listener;
    /**
     * The four getters below return this same list; changes made through them are not followed by
     * notifyDataSetChanged as add's are.
     */
    public final ArrayList<PageSetEntity> pageSets = new ArrayList<>();

    public EmoticonPageSetProvider(Context context, PageConsumer listener) {
        this.context = context;
        this.listener = listener;
    }

    public void add(PageSetEntity pageSet) {
        pageSets.add(pageSet);
        notifyDataSetChanged();
    }

    public ArrayList<PageSetEntity> getPageSetEntityList() {
        return pageSets;
    }

    public ArrayList<PageSetEntity> getPageSetList() {
        return pageSets;
    }

    public ArrayList<PageSetEntity> getPageSetEntities() {
        return pageSets;
    }

    public ArrayList<PageSetEntity> getPages() {
        return pageSets;
    }

    /**
     * Walks the sets, subtracting each one's page count: with sets of 3 and 2 pages, position 4
     * becomes page 1 of the second set. Past the end it returns null, and each page must be an
     * EmoticonPageEntity for the cast.
     */
    public EmoticonPageEntity pageAt(int position) {
        for (PageSetEntity set : pageSets) {
            if (position < set.getPageCount()) {
                return (EmoticonPageEntity) set.getPageEntityList().get(position);
            }
            position -= set.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : pageSets) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final EmoticonPageEntity page = pageAt(position);
        GridView grid = new GridView(context);
        // The page's getRow() value sets the number of columns.
        grid.setNumColumns(page.getRow());
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // For example, 20 emoticons with a delete key make 21 cells; getItem returns null
                // for cell 20, which getView takes as the delete key.
                return page.getEmoticonList().size() + (page.isShowDelBtn() ? 1 : 0);
            }

            @Override
            public Object getItem(int index) {
                return index < page.getEmoticonList().size() ? page.getEmoticonList().get(index) : null;
            }

            @Override
            public long getItemId(int index) {
                return index;
            }

            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                // Recycled cells are reused only when they are TextViews, and the listener is set
                // anew on each bind so a tap reports the cell's current item.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                final Object item = getItem(index);
                final boolean delete = item == null;
                // Anything that is not an EmoticonItem is cast to Emoticon.
                cell.setText(delete ? "⌫" : item instanceof EmoticonItem ? ((EmoticonItem) item).content
                        : ((Emoticon) item).getContent());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Every tap reports CLICK, including taps on picture emoticons and on
                            // the delete key, where item is null.
                            listener.consume(item, EmoticonActionType.CLICK, delete);
                        }
                    }
                });
                return cell;
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
