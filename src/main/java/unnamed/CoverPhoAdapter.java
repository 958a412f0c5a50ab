/*
 * Backs a grid with one cell per cover photo plus, while there is room under maxCount, one
 * trailing add cell. getCount sets the number of cells, and getView tells a photo cell from the
 * add cell by whether the position falls inside the list. setData swaps the list and redraws;
 * setMaxCount affects only later counts, since it does not call notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;
import com.mm.michat.home.entity.SelfCoverlInfo;

import java.util.List;

/**
 * Grid of my cover photos (url or local path) followed by an add tile, capped at maxCount cells.
 * Taps are handled by the grid's item click listener.
 */
public class CoverPhoAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public List<SelfCoverlInfo.CoverPho> covers;
    public int maxCount = 3;

    public CoverPhoAdapter(List<SelfCoverlInfo.CoverPho> covers, Context context) {
        this.covers = covers;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setData(List<SelfCoverlInfo.CoverPho> covers) {
        this.covers = covers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = covers != null ? covers.size() : 0;
        // Adds one cell for adding, but never goes above maxCount unless the list itself is
        // longer. With maxCount 3: 0 photos give 1 cell, 2 give 3, 3 give 3 (no add cell), and 5
        // give 5.
        return Math.min(size + 1, Math.max(maxCount, size));
    }

    @Override
    public Object getItem(int position) {
        // Positions past the list, such as the add cell, give null.
        return covers != null && position < covers.size() ? covers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trend_published_grid, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.iv_image);
        ImageView add = convertView.findViewById(R.id.iv_add);
        // The delete button is hidden in every cell, photo or add.
        convertView.findViewById(R.id.bt_del).setVisibility(View.GONE);
        // Both branches set the visibility of both images, because convertView may be a recycled
        // cell of the other kind.
        if (covers != null && position < covers.size()) {
            image.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            Glide.with(context).load(covers.get(position).coverpho).centerCrop().priority(Priority.HIGH).into(image);
        } else {
            image.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            add.setImageResource(R.drawable.bg_addphoto);
        }
        return convertView;
    }
}
