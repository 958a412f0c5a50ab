/*
 * Shows one page of a gift list as a grid. The page is a window of PAGE_SIZE gifts starting at
 * pageIndex * PAGE_SIZE, and getCount, getItem and getItemId all add that start, so grid positions
 * are local to the page while item ids index the whole list. getView fills each cell with the
 * gift's name, price and picture and tints the cell whose position equals pressedPosition;
 * setPressedPosition redraws the grid so the mark moves.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * One page (PAGE_SIZE cells) of a gift grid. Item ids are indexes into the whole gift list, so a
 * click finds its gift there; the pressed cell is marked.
 */
public class GiftGridAdapter extends BaseAdapter {
    public static final int PAGE_SIZE = 8;
    public Context context;
    public List<GiftsListsInfo.GiftBean> gifts;
    public int pageIndex;
    public String typeName = "";
    public int fromIndex;
    /**
     * -1 matches no grid position, so no cell is tinted until one is pressed; the value is
     * page-local, not a list index.
     */
    public int pressedPosition = -1;

    public GiftGridAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts, int pageIndex) {
        this.context = context;
        this.gifts = gifts;
        this.pageIndex = pageIndex;
    }

    public GiftGridAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts, int pageIndex, String typeName) {
        this(context, gifts, pageIndex);
        this.typeName = typeName;
    }

    /**
     * fromIndex is the caller's mode (0 normal gifts, 1 from the backpack); paging starts at the
     * list's first gift either way.
     */
    public GiftGridAdapter(Context context, List<GiftsListsInfo.GiftBean> gifts, int pageIndex, String typeName, int fromIndex) {
        this(context, gifts, pageIndex, typeName);
        this.fromIndex = fromIndex;
    }

    private int start() {
        return pageIndex * PAGE_SIZE;
    }

    @Override
    public int getCount() {
        // Gifts left from this page's start, capped at PAGE_SIZE and floored at 0: with 19 gifts,
        // page 2 starts at 16 and shows 3 cells, while page 3 would give 19 - 24 = -5, so 0.
        return Math.max(0, Math.min(PAGE_SIZE, gifts.size() - start()));
    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        // position is page-local: with pageIndex 1, position 2 reads the list's gift at index 10.
        return gifts.get(start() + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the gift's index in the whole list, so a click handler can find the gift there
        // without knowing the page.
        return start() + position;
    }

    public int getPressedPosition() {
        return pressedPosition;
    }

    public void setPressedPosition(int pressedPosition) {
        this.pressedPosition = pressedPosition;
        // Redraws the visible cells so the old mark clears and the new one shows.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old content, so every view below, the background included, is
        // set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_gridview, parent, false);
        }
        GiftsListsInfo.GiftBean gift = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_giftname)).setText(gift.name);
        ((TextView) convertView.findViewById(R.id.tv_giftprice)).setText(gift.price);
        Glide.with(context).load(gift.url).into((ImageView) convertView.findViewById(R.id.iv_gift));
        // Only the pressed cell gets the translucent tint; every other cell is reset to
        // transparent, which also clears a tint left on a recycled view.
        convertView.setBackgroundColor(position == pressedPosition ? Color.parseColor("#33ff6699") : Color.TRANSPARENT);
        return convertView;
    }
}
