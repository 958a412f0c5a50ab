/*
 * Binds a list of AnchorProfile.PerShowItem entries to RecyclerView rows, each showing an image,
 * title, hint and right-hand hint. It reports row taps to an OnItemClickListener together with the
 * row's adapter position. The adapter keeps the list reference it was given, so replaceItems and
 * any change the caller makes to that list are the same data.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.zhiya.R;

import java.util.List;

public class AnchorMenuAdapter extends RecyclerView.Adapter<AnchorMenuAdapter.AnchorMenuViewHolder> {

    public Context mContext;
    public OnItemClickListener listener;

    public List<AnchorProfile.PerShowItem> items;

    /**
     * The list is stored as given and must not be null, since getItemCount calls size on it.
     */
    public AnchorMenuAdapter(List<AnchorProfile.PerShowItem> list, Context context) {
        this.items = list;
        this.mContext = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the held list before copying data in, so data must be a different list object;
     * passing the held list itself would leave it empty.
     */
    public void replaceItems(List<AnchorProfile.PerShowItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public AnchorMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_anchormenu, parent, false);
        return new AnchorMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnchorMenuViewHolder holder, int position) {
        // With recycling turned off, a holder is not reused for other rows. Fields whose data is
        // empty stay as the layout defines them.
        holder.setIsRecyclable(false);
        AnchorProfile.PerShowItem data = items.get(position);
        if(!StringUtils2.isEmpty(data.imageUrl))
            Glide.with(mContext).load(data.imageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).into(holder.image);
        if(!StringUtils2.isEmpty(data.title))
            holder.title.setText(data.title);
        if(!StringUtils2.isEmpty(data.hint))
            holder.hint.setText(data.hint);
        if(!StringUtils2.isEmpty(data.rightHint))
            holder.rightHint.setText(data.rightHint);
        // rightColor goes through Color.parseColor, so it must be a color string such as
        // "#FF0000"; an unparseable value throws during binding.
        if(!StringUtils2.isEmpty(data.rightColor))
            holder.rightHint.setTextColor(Color.parseColor(data.rightColor));
    }

    public void refreshItem(int position){
        notifyItemChanged(position);
    }

    public AnchorProfile.PerShowItem getItem(int position){
        return items.get(position);
    }


    public class AnchorMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

       public ImageView image;
       public TextView title;
       public TextView hint;
       public ImageView more;
       public TextView rightHint;

        public AnchorMenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            hint = itemView.findViewById(R.id.tv_hint);
            more = itemView.findViewById(R.id.iv_more);
            rightHint = itemView.findViewById(R.id.tv_righthint);

        }

        /**
         * getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the list is changing,
         * so the listener must check it before calling getItem.
         */
        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onItemClick(itemView, getAdapterPosition());

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
