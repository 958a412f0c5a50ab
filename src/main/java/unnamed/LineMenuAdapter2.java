/*
 * Backs a RecyclerView with a list of menu beans, and each row shows a title, an icon loaded by
 * Glide and a dot driven by the bean's badge text. The adapter keeps the list it is given and
 * changes beans in place, so the caller's list sees clearBadge. Clicks go to one optional
 * listener, with the row's position read when the click happens.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
 * A list of the "me" tab's server-given menu lines: icon, title and a red dot while the line's
 * badge is a "red" one.
 */
public class LineMenuAdapter2 extends RecyclerView.Adapter<LineMenuAdapter2.LineHolder> {
    /**
     * The caller's list itself, not a copy; a null list shows no rows.
     */
    public List<PersonalListBean.LineMenu> items;
    public Context context;
    public OnItemClickListener listener;

    public LineMenuAdapter2(List<PersonalListBean.LineMenu> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public PersonalListBean.LineMenu getItem(int position) {
        return items.get(position);
    }

    /** Keeps the given list itself, so the caller's list and the adapter's positions agree. */
    public void replaceItems(List<PersonalListBean.LineMenu> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Setting the badge to "" fails the "red" test in onBindViewHolder, so the dot disappears once
     * the row is redrawn; the change is made on the bean itself.
     */
    public void clearBadge(int position) {
        items.get(position).badge = "";
        notifyItemChanged(position);
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(context).inflate(R.layout.item_home_linemenu, parent, false));
    }

    @Override
    public void onBindViewHolder(final LineHolder holder, int position) {
        PersonalListBean.LineMenu item = items.get(position);
        holder.title.setText(item.title);
        // Glide ties the load to the adapter's context and targets the holder's icon, so a
        // recycled row replaces the previous row's image.
        Glide.with(context).load(item.img).into(holder.icon);
        // The dot shows only when the badge text contains "red" anywhere: "red" shows it, while ""
        // or null hides it.
        holder.badge.setVisibility(item.badge == null || !item.badge.contains("red") ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // rows moved by later changes report where they are now; the value can be
                    // RecyclerView.NO_POSITION if the row has been removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class LineHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public View badge;

        /**
         * Looks up the three views once per holder, so binding does not search the layout again.
         */
        public LineHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_menu_icon);
            title = itemView.findViewById(R.id.tv_menu_title);
            badge = itemView.findViewById(R.id.v_menu_badge);
        }
    }
}
