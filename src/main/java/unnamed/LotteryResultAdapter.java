/*
 * A RecyclerView adapter that shows lottery results, one row per item, with the gift image loaded
 * by Glide and a "name *count" label. The adapter records the RecyclerView it is attached to. Each
 * holder's click handler uses that reference to scroll the list to the tapped row.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.zhiya.R;

import java.util.List;

public class LotteryResultAdapter extends RecyclerView.Adapter<LotteryResultAdapter.LotteryResultViewHolder> {

    public Context context;
    /**
     * Used directly, not copied, and must be non-null, because getItemCount calls size() on it.
     */
    public List<LotteryResult.LotteryResultItem> items;

    /**
     * Set in onAttachedToRecyclerView and read by every holder's click handler, so clicks only
     * work after the adapter has been attached.
     */
    public RecyclerView recyclerView;

    public LotteryResultAdapter(Context context,List<LotteryResult.LotteryResultItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public LotteryResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView itself adds the row view to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_luckwheel_lotteryresultlist, parent, false);
        LotteryResultViewHolder viewHolder = new LotteryResultViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LotteryResultViewHolder holder, int position) {

        final LotteryResult.LotteryResultItem lotteryResultItem = items.get(position);
        // A null entry still takes up a row, but nothing is bound, so a recycled holder keeps
        // whatever it showed before.
        if (null != lotteryResultItem) {

            // Both the original and the transformed images are cached on disk; head_default
            // appears while loading and also on load failure.
            Glide.with(context).load(lotteryResultItem.imageUrl).skipMemoryCache(false).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).error(R.drawable.head_default)
                    .into(holder.giftImage);

            // For example, name "Rose" with count 3 shows as "Rose *3".
            holder.giftName.setText(lotteryResultItem.name+" *"+lotteryResultItem.count);

        }


    }

    /**
     * An inner (non-static) class so that onClick can reach the adapter's recyclerView field.
     */
    public class LotteryResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircleImageView giftImage;
        public TextView giftName;


        public LotteryResultViewHolder(View itemView) {
            super(itemView);

            giftImage = (CircleImageView) itemView.findViewById(R.id.gift_img);
            giftName = (TextView) itemView.findViewById(R.id.gift_name);
            itemView.setOnClickListener(this);

        }


        /**
         * getAdapterPosition gives the row's current position, which may differ from the one it
         * was bound at if the data has shifted.
         */
        @Override
        public void onClick(View v) {
//            在view中添加一个recyclerview.smoothScrollToPosition(pos)就可以了
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }

    }

}
