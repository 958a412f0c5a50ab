/*
 * Shows BoxMenu items in a RecyclerView: each row is inflated from item_home_boxmenu and gets the
 * item's title, its image loaded by Glide, and a badge view that is visible only while the item's
 * badge string is non-empty. Row clicks go to an optional listener, which receives the holder's
 * current adapter position. getItem, clearBadge and onBindViewHolder all index the same list, so a
 * position passed to the listener can be handed straight back to them. replaceItems swaps the
 * whole list; clearBadge changes one item and refreshes only its row.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.zhiya.R;

import java.util.List;

/**
 * The "me" tab's grid of server-given menu boxes: icon, title and a red dot while the box has a
 * badge.
 */
public class BoxMenuAdapter extends RecyclerView.Adapter<BoxMenuAdapter.BoxHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so nothing is bound.
     */
    public List<PersonalListBean.BoxMenu> items;
    public Context context;
    public OnBoxItemClickListener listener;

    public BoxMenuAdapter(List<PersonalListBean.BoxMenu> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public interface OnBoxItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnBoxItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Goes straight to List.get, so a position outside 0..size-1 throws instead of returning null.
     */
    public PersonalListBean.BoxMenu getItem(int position) {
        return items.get(position);
    }

    /** Keeps the given list itself, so the caller's list and the adapter's positions agree. */
    public void replaceItems(List<PersonalListBean.BoxMenu> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * An empty string makes TextUtils.isEmpty true, so the next bind hides the dot;
     * notifyItemChanged rebinds only this row instead of the whole grid.
     */
    public void clearBadge(int position) {
        items.get(position).badge = "";
        notifyItemChanged(position);
    }

    @Override
    public BoxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new BoxHolder(LayoutInflater.from(context).inflate(R.layout.item_home_boxmenu, parent, false));
    }

    @Override
    public void onBindViewHolder(final BoxHolder holder, int position) {
        PersonalListBean.BoxMenu item = items.get(position);
        holder.title.setText(item.title);
        Glide.with(context).load(item.img).into(holder.icon);
        // A null or "" badge both count as empty, so either one hides the dot, for example after
        // clearBadge.
        holder.badge.setVisibility(TextUtils.isEmpty(item.badge) ? View.GONE : View.VISIBLE);
        // The listener field is read at click time, so one set after binding still gets clicks.
        // getAdapterPosition is used instead of the bound position, so a row that moved since
        // binding reports its current index, or NO_POSITION (-1) while a change is pending.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class BoxHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public View badge;

        public BoxHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_menu_icon);
            title = itemView.findViewById(R.id.tv_menu_title);
            badge = itemView.findViewById(R.id.v_menu_badge);
        }
    }
}
