/*
 * Shows a ranked list of lucky-wheel award winners, each row with a position number, avatar, name
 * and a nested horizontal list of gifts. The adapter keeps the RecyclerView it is attached to, so
 * tapping a row smoothly scrolls that row into view. setAwards only swaps the backing list and
 * notifies no observers, so a refresh call on the adapter is needed before the change shows.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.widget.HorizontalRecyclerView;
import com.mm.zhiya.R;

import java.util.List;

public class LuckWheelAdapter extends RecyclerView.Adapter<LuckWheelAdapter.AwardViewHolder>{
	public List<LuckWheelAwardData.Award> awards;
	public ViewGroup parent;
	public Context context;
	public RecyclerView recyclerView;

	public LuckWheelAdapter(Context context,List<LuckWheelAwardData.Award> awards){
		this.context=context;
		this.awards=awards;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Stored for AwardViewHolder.onClick, which scrolls this view.
		this.recyclerView=recyclerView;
	}

	public void setAwards(List<LuckWheelAwardData.Award> awards) {
		this.awards = awards;
	}

	@Override
	public AwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		this.parent=parent;
		View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luckwheel_awardlist,parent,false);
		return new AwardViewHolder(v);
	}


	@Override
	public void onBindViewHolder(final AwardViewHolder holder, int position) {
		final LuckWheelAwardData.Award data =awards.get(position);

		// A null entry returns before any view is set, so the row keeps the content of its earlier
		// binding.
		if(data==null){
			return;
		}

		try {
			// Loads the avatar with full disk caching, no animation, and the default head image
			// while loading or on error; any exception is discarded so the rest of the row still
			// binds.
			Glide.with(context).load(data.avatarUrl).skipMemoryCache(false).dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.head_default)
					.error(R.drawable.head_default)
					.into(holder.avatar);
		}catch (java.lang.Exception e){}

		// Rank is one-based: position 0 shows "1".
		holder.listNo.setText(""+(position+1));
		holder.name.setText(""+data.name);

		// A new layout manager and gift adapter are built on every bind, so a recycled row never
		// shows the gifts of its previous award.
		holder.giftList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		holder.giftList.setAdapter(new AwardGiftAdapter(context,data.gifts));

	}

	@Override
	public int getItemCount() {
		return awards.size();
	}

	public class AwardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		public TextView listNo;
		public CircleImageView avatar;
		public TextView name;
		public HorizontalRecyclerView giftList;

		public AwardViewHolder(View itemView) {
			super(itemView);
			listNo=(TextView) itemView.findViewById(R.id.listno);
			avatar=(CircleImageView) itemView.findViewById(R.id.list_img);
			name=(TextView) itemView.findViewById(R.id.name);
			giftList=(HorizontalRecyclerView) itemView.findViewById(R.id.horizontiallist_awardlist_gift);
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Scrolls the list until the tapped row is in view.
			recyclerView.smoothScrollToPosition(getAdapterPosition());
		}
	}
}
